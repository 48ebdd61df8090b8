package com.mivetix.android.framework.manager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.List;

/**
 * Provides common interactions with a Realm database.
 * The constructor asks for a Realm instance that will be used to access the data later on.
 * Use the two versions of <i>getDetachedObjects(...)</i> to get unmanaged copies of managed data.
 * The transaction helpers do nothing if the Realm instance is closed.
 */
public abstract class DatabaseManager
{
	@NonNull
	private final Realm realm;

	public DatabaseManager(@NonNull final Realm realm)
	{
		this.realm = realm;
	}

	/**
	 * This version can detach a single item.
	 *
	 * @param realmObject the object to detach
	 * @return an unmanaged copy of the given <b>realmObject</b> if valid and managed by Realm, otherwise <b>realmObject</b> itself
	 */
	@SuppressWarnings("unchecked")
	public final <T extends RealmObject> T getDetachedObjects(@Nullable T realmObject)
	{
		// Null, unmanaged and invalid objects are returned as they are, since copyFromRealm
		// rejects them.
		return realmObject != null && realmObject.isManaged() && realmObject.isValid()
			   ? this.realm.copyFromRealm(realmObject)
			   : realmObject;
	}

	/**
	 * This version can detach lists of items.
	 *
	 * @param realmResults the list to detach
	 * @return an unmanaged copy of the given <b>realmResults</b> if they are valid and managed {@link RealmResults},
	 * otherwise <b>realmResults</b> itself
	 */
	public final <T extends RealmObject> List<T> getDetachedObjects(@Nullable List<T> realmResults)
	{
		// Null and plain lists fail the instanceof test and are returned unchanged, without
		// copying.
		return realmResults instanceof RealmResults
			   && ((RealmResults) realmResults).isManaged()
			   && ((RealmResults) realmResults).isValid()
			   ? this.realm.copyFromRealm(realmResults)
			   : realmResults;
	}

	/**
	 * Synchronously executes the given transaction, unless the Realm is closed.
	 *
	 * @see #executeTransactionAsync(Realm.Transaction)
	 */
	protected final void executeTransaction(@NonNull Realm.Transaction transaction)
	{
		final Realm realm = getRealm();
		// Realm throws IllegalStateException on a closed instance, so the transaction is skipped
		// instead.
		if (!realm.isClosed())
		{
			realm.executeTransaction(transaction);
		}
	}

	/**
	 * Asynchronously executes the given transaction, unless the Realm is closed.
	 *
	 * @see #executeTransaction(Realm.Transaction)
	 */
	protected final void executeTransactionAsync(@NonNull Realm.Transaction transaction)
	{
		final Realm realm = getRealm();
		if (!realm.isClosed())
		{
			// Runs on Realm's background thread. The transaction must not use managed objects from
			// the calling thread.
			realm.executeTransactionAsync(transaction);
		}
	}

	@NonNull
	protected final Realm getRealm()
	{
		return realm;
	}
}
