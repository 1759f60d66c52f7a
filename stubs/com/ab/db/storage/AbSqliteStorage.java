// Stand-in for the AndBase library: AbSqliteStorage, the SQLite storage helper; its callers only declare it, so it has no members; written for this project from its callers.
package com.ab.db.storage;

public class AbSqliteStorage {
}
