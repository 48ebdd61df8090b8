/*
 * Realm schema module whose allClasses flag takes in every Realm model class of the app.
 */
package com.mivetix.android;

import io.realm.annotations.RealmModule;

@RealmModule(allClasses = true)
public class MivetixModule {

}
