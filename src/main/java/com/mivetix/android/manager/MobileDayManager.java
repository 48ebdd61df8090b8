/*
 * Reads and replaces the MobileDay record kept in Realm, together with its events, locations,
 * slots and texts, through the Realm instance held by the DatabaseManager base class.
 * getRealmConfiguration builds the configuration for the named database file from the two schema
 * modules. The instance methods then query that Realm. Reads use the first MobileDay found, so the
 * store is treated as holding one day, and saveMobileDay keeps it that way by clearing the related
 * tables before copying in the new object.
 */
package com.mivetix.android.manager;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivetix.android.MivetixModule;
import com.mivetix.android.framework.CoreModule;
import com.mivetix.android.framework.manager.DatabaseManager;
import com.mivetix.android.framework.model.RealmLong;
import com.mivetix.android.model.MobileDay;
import com.mivetix.android.model.MobileDayEvent;
import com.mivetix.android.model.MobileDayLocation;
import com.mivetix.android.model.MobileDaySlot;
import com.mivetix.android.model.MobileDayTexts;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import java.util.List;

public class MobileDayManager extends DatabaseManager
{
    public MobileDayManager(@NonNull Realm realm)
    {
        super(realm);
    }

    public static RealmConfiguration getRealmConfiguration(@NonNull Context context)
    {
        // Realm.init has to run before any RealmConfiguration is built.
        Realm.init(context);

        RealmConfiguration.Builder builder = new RealmConfiguration.Builder();
        builder.modules(new CoreModule(), new MivetixModule());
        builder.name("MivetixApplication.realm");

        return builder.build();
    }

    @NonNull
    public MobileDay getMobileDay(RealmChangeListener<MobileDay> listener)
    {
        // findFirstAsync returns at once with an object that is not loaded yet; the listener fires
        // when the query finishes, and the object must be checked with isLoaded before its fields
        // are read.
        MobileDay mobileDay = getRealm().where(MobileDay.class).findFirstAsync();

        mobileDay.addChangeListener(listener);

        return mobileDay;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Nullable
    public List<MobileDaySlot> getTimeSlots()
    {
        // Synchronous query; only the slots of the first event are returned, and null when there
        // is no day or the day has no events.
        MobileDay mobileDay = getRealm().where(MobileDay.class).findFirst();

        if(mobileDay != null)
        {
            RealmList<MobileDayEvent> mobileDayEvents = mobileDay.getEvents();
            if(mobileDayEvents != null && !mobileDayEvents.isEmpty())
            {
                MobileDayEvent mobileEvent = mobileDayEvents.first();
                return mobileEvent.getSlots();
            }
        }

        return null;
    }

    public boolean isMobileDayActive()
    {
        MobileDay mobileDay = getRealm().where(MobileDay.class).findFirst();

        // Returns false when no day is stored.
        return mobileDay != null && mobileDay.isActivated();
    }

    public void saveMobileDay(@Nullable final MobileDay mobileDay)
    {
        if(mobileDay != null)
        {
            executeTransactionAsync(new Realm.Transaction()
            {
                @Override
                public void execute(@NonNull Realm realm)
                {
                    if(!realm.isClosed())
                    {
                        // Every row of these six tables is deleted, including all RealmLong rows,
                        // and the copy happens afterwards in the same transaction, so the new day
                        // is the only one left.
                        realm.where(MobileDay.class).findAll().deleteAllFromRealm();
                        realm.where(MobileDayEvent.class).findAll().deleteAllFromRealm();
                        realm.where(MobileDayLocation.class).findAll().deleteAllFromRealm();
                        realm.where(MobileDaySlot.class).findAll().deleteAllFromRealm();
                        realm.where(MobileDayTexts.class).findAll().deleteAllFromRealm();
                        realm.where(RealmLong.class).findAll().deleteAllFromRealm();
                        realm.copyToRealm(mobileDay);
                    }
                }
            });
        }
    }
}
