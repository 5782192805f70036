package app.repository;

import app.storage.Database;

/** Plain stand-in for a library internal that only unreachable library code in MultiCallback uses. */
public class Repository {

    public Repository(Database database) {
    }
}
