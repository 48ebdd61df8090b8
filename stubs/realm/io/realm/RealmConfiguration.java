// A stand-in for Realm Java's io.realm.RealmConfiguration (in-memory Realm replacement).
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Names an in-memory store: every Realm opened with a configuration of the same name shares its
 * objects for the life of the process.
 */
public class RealmConfiguration {

    static final String DEFAULT_NAME = "default.realm";

    private final String name;
    private final List<Object> modules;

    private RealmConfiguration(String name, List<Object> modules) {
        this.name = name;
        this.modules = modules;
    }

    public String getRealmFileName() {
        return name;
    }

    /** The module objects given to the builder, in order. */
    public List<Object> getModules() {
        return modules;
    }

    static RealmConfiguration defaultConfiguration() {
        return new Builder().build();
    }

    public static class Builder {
        private String name = DEFAULT_NAME;
        private final List<Object> modules = new ArrayList<>();

        public Builder() {
        }

        public Builder name(String filename) {
            if (filename == null || filename.isEmpty()) {
                throw new IllegalArgumentException("A non-empty filename must be provided");
            }
            this.name = filename;
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            modules.clear();
            if (baseModule != null) {
                modules.add(baseModule);
            }
            if (additionalModules != null) {
                modules.addAll(Arrays.asList(additionalModules));
            }
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name, Collections.unmodifiableList(new ArrayList<>(modules)));
        }
    }
}
