package database;

import A7.s_2;

import s0.g_2;

public interface DatabaseCallback {
    /**
     * The default does no configuration. Implementers override only when they need setup.
     */
    default void onConfigure(g_2 db) {
        s_2.h(db, "db");
    }
}
