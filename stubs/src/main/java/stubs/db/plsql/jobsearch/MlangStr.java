// Stands in for the PL/SQL package MLANG_STR (schema MLANG_STR, see db/jobsearch.sql): get_user_language.
package stubs.db.plsql.jobsearch;

import java.sql.Connection;
import java.sql.SQLException;

public final class MlangStr {

    private MlangStr() {
    }

    /** mlang_str.get_user_language(): the language of the session's user (USERS.LANGUAGE_ID), 0 when it has none. */
    public static Integer getUserLanguage(Connection conn) throws SQLException {
        Object language = Sql.value(conn, "SELECT LANGUAGE_ID FROM USERS WHERE LOGON_CODE = USER");
        return language == null ? 0 : ((Number) language).intValue();
    }
}
