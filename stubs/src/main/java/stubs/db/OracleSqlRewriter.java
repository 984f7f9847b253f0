// Stands in for the Oracle SQL dialect that H2 lacks: rewrites the SQL the callbooker DAOs send
// (old-style "(+)" outer joins, START WITH ... CONNECT BY, the AQ payload t.user_data.<field>)
// into SQL that H2 in Oracle mode runs. Used by OracleRewritingDriver.
package stubs.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.regex.Pattern;

/**
 * Rewrites Oracle-only syntax into H2 syntax. SQL without any of it is returned unchanged.
 * <ul>
 * <li>{@code FROM a, b, c WHERE a.x = b.x(+) AND c.y(+) = 'K'}: tables that carry a (+) become
 * {@code LEFT JOIN}s whose ON holds their (+) conditions; the other tables are joined with
 * {@code CROSS JOIN} and keep their conditions in WHERE.</li>
 * <li>{@code SELECT .. FROM t [alias] [WHERE w] START WITH s CONNECT BY PRIOR ..}: a recursive
 * query that walks the tree from every row, carrying the root row's columns (CB_ROOT_*) and the
 * depth (CB_LEVEL, what LEVEL reads); S is then checked on the root and W on each row. Starting
 * from every row lets S refer to the outer query, which H2 does not allow inside a WITH.</li>
 * <li>{@code t.user_data.f} becomes the plain column {@code t.user_data_f}; a select item that is
 * just that gets the label {@code "user_data.f"}, as Oracle labels it.</li>
 * <li>{@code SYSDATE - col}: a column subtracted from SYSDATE is a DATE, and the difference is
 * Oracle's number of days (H2 gives an interval).</li>
 * <li>{@code 1/1440}: a division of whole-number literals is exact, as Oracle's NUMBER division
 * is (H2 divides integers to an integer).</li>
 * <li>{@code FROM table(pkg.f(..))}: the table function's rows; H2 takes the call itself,
 * {@code FROM pkg.f(..)}.</li>
 * <li>{@code TO_DATE(...)} calls ORACLE_TO_DATE (stubs.db.OracleFunctions), which also reads a
 * month name where the format says MM, as Oracle does.</li>
 * <li>{@code pkg.log(..)}: a procedure named LOG is called as {@code pkg.log_procedure(..)}, as
 * H2 takes no alias named LOG.</li>
 * </ul>
 * Whenever a statement is rewritten its {@code ?} parameters are numbered first ({@code ?1},
 * {@code ?2} ... in their original order), so moving conditions keeps the JDBC indexes.
 */
public final class OracleSqlRewriter {

    private static final Pattern NEEDS_REWRITE = Pattern.compile(
            "\\(\\s*\\+\\s*\\)|\\bconnect\\s+by\\b|\\.\\s*user_data\\s*\\.|\\bsysdate\\s*-\\s*[a-z_\"]|\\bto_date\\s*\\(|\\btable\\s*\\(\\s*[a-z_\"]+\\s*\\.|\\b\\d+\\s*/\\s*\\d|\\.\\s*log\\s*\\(",
            Pattern.CASE_INSENSITIVE);
    /**
     * Walks stop at this depth. Oracle has no such limit and raises ORA-01436 on a cycle unless
     * NOCYCLE is given; here a cycle just repeats rows down to this depth.
     */
    private static final int MAX_LEVEL = 1000;

    private final Function<String, List<String>> columnsOf;
    private int cteCount;

    /**
     * @param columnsOf gives the columns of a table named as in the SQL (for CONNECT BY), or an
     *                  empty list when it is not known
     */
    public OracleSqlRewriter(Function<String, List<String>> columnsOf) {
        this.columnsOf = columnsOf;
    }

    public String rewrite(String sql) {
        if (sql == null || !NEEDS_REWRITE.matcher(sql).find()) {
            return sql;
        }
        List<Tok> toks = tokenize(sql);
        numberParameters(toks);
        tableFunctions(toks);
        literalDivisions(toks);
        toks = process(toks);
        userDataColumns(toks);
        dateDifferences(toks);
        toDateCalls(toks);
        logProcedures(toks);
        return render(toks);
    }

    // ---------------------------------------------------------------- tokens

    static final class Tok {
        final String text;
        final char kind; // w word, q "quoted", s 'string', n number, p parameter, o (+), x other
        final boolean space;

        Tok(String text, char kind, boolean space) {
            this.text = text;
            this.kind = kind;
            this.space = space;
        }

        boolean is(String s) {
            return (kind == 'w' || kind == 'x') && text.equalsIgnoreCase(s);
        }

        String upper() {
            return text.toUpperCase(Locale.ROOT);
        }
    }

    static List<Tok> tokenize(String sql) {
        List<Tok> out = new ArrayList<>();
        int i = 0;
        int n = sql.length();
        boolean space = false;
        while (i < n) {
            char c = sql.charAt(i);
            if (Character.isWhitespace(c)) {
                space = true;
                i++;
                continue;
            }
            if (sql.startsWith("--", i)) {
                int e = sql.indexOf('\n', i);
                i = e < 0 ? n : e;
                space = true;
                continue;
            }
            if (sql.startsWith("/*", i)) {
                int e = sql.indexOf("*/", i + 2);
                i = e < 0 ? n : e + 2;
                space = true;
                continue;
            }
            int start = i;
            char kind;
            // Oracle's q'[...]' quoting is not recognised: the q is read as a word and the quotes
            // as plain strings.
            if (c == '\'' || c == '"') {
                i++;
                while (i < n) {
                    if (sql.charAt(i) == c) {
                        if (i + 1 < n && sql.charAt(i + 1) == c) {
                            i += 2;
                            continue;
                        }
                        break;
                    }
                    i++;
                }
                i = Math.min(i + 1, n);
                kind = c == '\'' ? 's' : 'q';
            } else if (Character.isLetter(c) || c == '_') {
                while (i < n && (Character.isLetterOrDigit(sql.charAt(i)) || "_$#".indexOf(sql.charAt(i)) >= 0)) {
                    i++;
                }
                kind = 'w';
            } else if (Character.isDigit(c)) {
                while (i < n && (Character.isDigit(sql.charAt(i)) || sql.charAt(i) == '.')) {
                    i++;
                }
                kind = 'n';
            } else if (c == '?') {
                i++;
                while (i < n && Character.isDigit(sql.charAt(i))) {
                    i++;
                }
                kind = 'p';
            } else if (c == '(' && outerMarkEnd(sql, i) > 0) {
                i = outerMarkEnd(sql, i);
                out.add(new Tok("(+)", 'o', space));
                space = false;
                continue;
            } else {
                i++;
                if (i < n && Set.of("<=", ">=", "<>", "!=", "||", ":=", "=>").contains(sql.substring(start, i + 1))) {
                    i++;
                }
                kind = 'x';
            }
            out.add(new Tok(sql.substring(start, i), kind, space));
            space = false;
        }
        return out;
    }

    /** End index of a "(+)" (spaces allowed inside) starting at i, or -1. */
    private static int outerMarkEnd(String sql, int i) {
        int j = i + 1;
        while (j < sql.length() && Character.isWhitespace(sql.charAt(j))) j++;
        if (j >= sql.length() || sql.charAt(j) != '+') return -1;
        j++;
        while (j < sql.length() && Character.isWhitespace(sql.charAt(j))) j++;
        return j < sql.length() && sql.charAt(j) == ')' ? j + 1 : -1;
    }

    static String render(List<Tok> toks) {
        StringBuilder sb = new StringBuilder();
        Tok prev = null;
        for (Tok t : toks) {
            // tokens moved next to each other keep apart where they would run together
            if (prev != null && (t.space || prev.kind != 'x' && t.kind != 'x' && prev.kind != 'o' && t.kind != 'o')) {
                sb.append(' ');
            }
            sb.append(t.text);
            prev = t;
        }
        return sb.toString();
    }

    private static Tok word(String text) {
        return new Tok(text, 'w', true);
    }

    private static Tok sym(String text) {
        return new Tok(text, 'x', true);
    }

    /** alias.column as three tokens. */
    private static List<Tok> name(String qualifier, String column) {
        return List.of(word(qualifier), new Tok(".", 'x', false), new Tok(column, 'w', false));
    }

    private static List<Tok> words(String text) {
        List<Tok> out = new ArrayList<>();
        for (String w : text.trim().split("\\s+")) out.add(word(w));
        return out;
    }

    private static void numberParameters(List<Tok> toks) {
        int count = 0;
        for (Tok t : toks) {
            if (t.kind == 'p') {
                if (t.text.length() > 1) return; // already numbered
                count++;
            }
        }
        int nr = 0;
        for (int i = 0; count > 0 && i < toks.size(); i++) {
            if (toks.get(i).kind == 'p') toks.set(i, new Tok("?" + (++nr), 'p', toks.get(i).space));
        }
    }

    private static boolean isDot(List<Tok> t, int i) {
        return i >= 0 && i < t.size() && t.get(i).kind == 'x' && t.get(i).text.equals(".");
    }

    /** End (exclusive) of the dotted name w(.w)* that starts at i. */
    private static int nameEnd(List<Tok> t, int i) {
        int j = i + 1;
        while (isDot(t, j) && j + 1 < t.size() && (t.get(j + 1).kind == 'w' || t.get(j + 1).kind == 'q')) j += 2;
        return j;
    }

    /** Start of a name: a word that is not itself preceded by a dot. */
    private static boolean nameStart(List<Tok> t, int i) {
        return (t.get(i).kind == 'w' || t.get(i).kind == 'q') && !isDot(t, i - 1);
    }

    private static boolean calledAt(List<Tok> t, int end) {
        return end < t.size() && t.get(end).is("(");
    }

    /** Makes the dividend of a division of whole-number literals a decimal. */
    private static void literalDivisions(List<Tok> t) {
        for (int i = 0; i + 2 < t.size(); i++) {
            Tok a = t.get(i);
            // Only two literals are widened. A column or parameter divided by an integer still
            // divides as H2 does, not as Oracle's NUMBER does.
            if (a.kind == 'n' && a.text.indexOf('.') < 0 && t.get(i + 1).is("/") && t.get(i + 2).kind == 'n') {
                t.set(i, new Tok(a.text + ".0", 'n', a.space));
            }
        }
    }

    /** Drops the TABLE( .. ) around a function call that follows FROM or a comma. */
    private static void tableFunctions(List<Tok> t) {
        for (int i = 1; i + 2 < t.size(); i++) {
            if (t.get(i).is("TABLE") && (t.get(i - 1).is("FROM") || t.get(i - 1).is(",")) && t.get(i + 1).is("(")
                    && nameStart(t, i + 2) && calledAt(t, nameEnd(t, i + 2))) {
                int close = closing(t, i + 1);
                if (close < 0) return;
                t.remove(close);
                t.remove(i + 1);
                t.remove(i);
            }
        }
    }

    // ---------------------------------------------------------------- structure

    /** Rewrites the contents of every parenthesis first, then each SELECT at this level. */
    private List<Tok> process(List<Tok> toks) {
        List<Tok> out = new ArrayList<>();
        for (int i = 0; i < toks.size(); i++) {
            Tok t = toks.get(i);
            out.add(t);
            if (t.is("(")) {
                int close = closing(toks, i);
                if (close < 0) return toks;
                out.addAll(process(new ArrayList<>(toks.subList(i + 1, close))));
                out.add(toks.get(close));
                i = close;
            }
        }
        List<Integer> selects = new ArrayList<>();
        int depth = 0;
        for (int i = 0; i < out.size(); i++) {
            Tok t = out.get(i);
            if (t.is("(")) depth++;
            else if (t.is(")")) depth--;
            else if (depth == 0 && t.is("SELECT")) selects.add(i);
        }
        for (int k = selects.size() - 1; k >= 0; k--) {
            int from = selects.get(k);
            int to = blockEnd(out, from);
            List<Tok> block = rewriteBlock(new ArrayList<>(out.subList(from, to)));
            out.subList(from, to).clear();
            out.addAll(from, block);
        }
        return out;
    }

    private static int closing(List<Tok> t, int open) {
        int depth = 0;
        for (int i = open; i < t.size(); i++) {
            if (t.get(i).is("(")) depth++;
            else if (t.get(i).is(")") && --depth == 0) return i;
        }
        return -1;
    }

    private static int blockEnd(List<Tok> t, int select) {
        int depth = 0;
        for (int i = select + 1; i < t.size(); i++) {
            Tok x = t.get(i);
            if (x.is("(")) depth++;
            else if (x.is(")")) depth--;
            else if (depth == 0 && (x.is("UNION") || x.is("INTERSECT") || x.is("MINUS") || x.is("EXCEPT")
                    || x.is("SELECT"))) return i;
        }
        return t.size();
    }

    /** One SELECT split into its clauses (keywords left out). */
    private static final class Block {
        final Map<String, List<Tok>> clauses = new LinkedHashMap<>();

        static final String[] ORDER = {"SELECT", "FROM", "WHERE", "START WITH", "CONNECT BY", "GROUP BY",
                "HAVING", "ORDER BY", "FOR"};

        static Block parse(List<Tok> b) {
            Block q = new Block();
            List<Tok> cur = new ArrayList<>();
            q.clauses.put("SELECT", cur);
            int depth = 0;
            for (int i = 1; i < b.size(); i++) {
                Tok t = b.get(i);
                if (t.is("(")) depth++;
                if (t.is(")")) depth--;
                String clause = null;
                int skip = 0;
                if (depth == 0 && t.kind == 'w') {
                    String next = i + 1 < b.size() ? b.get(i + 1).upper() : "";
                    String k = t.upper();
                    if (k.equals("FROM") || k.equals("WHERE") || k.equals("HAVING") || k.equals("FOR")) {
                        clause = k;
                    } else if ((k.equals("GROUP") || k.equals("ORDER")) && next.equals("BY")) {
                        clause = k + " BY";
                        skip = 1;
                    } else if (k.equals("START") && next.equals("WITH")) {
                        clause = "START WITH";
                        skip = 1;
                    } else if (k.equals("CONNECT") && next.equals("BY")) {
                        clause = "CONNECT BY";
                        skip = 1;
                        // NOCYCLE is read past and changes nothing; only MAX_LEVEL ends a cycle.
                        if (i + 2 < b.size() && b.get(i + 2).is("NOCYCLE")) skip = 2;
                    }
                }
                if (clause != null && !q.clauses.containsKey(clause) && !q.clauses.containsKey("FOR")) {
                    cur = new ArrayList<>();
                    q.clauses.put(clause, cur);
                    i += skip;
                } else {
                    cur.add(t);
                }
            }
            return q;
        }

        List<Tok> get(String clause) {
            return clauses.get(clause);
        }

        List<Tok> render() {
            List<Tok> out = new ArrayList<>();
            for (String c : ORDER) {
                List<Tok> body = clauses.get(c);
                if (body != null) {
                    out.addAll(words(c));
                    out.addAll(body);
                }
            }
            return out;
        }
    }

    private List<Tok> rewriteBlock(List<Tok> b) {
        Block q = Block.parse(b);
        boolean changed = labelUserData(q);
        changed |= outerJoins(q);
        if (q.get("CONNECT BY") != null) {
            List<Tok> tree = connectBy(q);
            if (tree != null) return tree;
        }
        return changed ? q.render() : b;
    }

    /** Splits at depth-0 occurrences of the separator (a comma, or AND outside BETWEEN .. AND). */
    private static List<List<Tok>> split(List<Tok> t, String sep) {
        List<List<Tok>> parts = new ArrayList<>();
        List<Tok> cur = new ArrayList<>();
        int depth = 0;
        boolean between = false;
        for (Tok x : t) {
            if (x.is("(")) depth++;
            if (x.is(")")) depth--;
            if (depth == 0 && x.is("BETWEEN")) between = true;
            if (depth == 0 && x.is(sep)) {
                if (sep.equals("AND") && between) {
                    between = false;
                } else {
                    parts.add(cur);
                    cur = new ArrayList<>();
                    continue;
                }
            }
            cur.add(x);
        }
        parts.add(cur);
        return parts;
    }

    private static boolean hasAtDepth0(List<Tok> t, String word) {
        int depth = 0;
        for (Tok x : t) {
            if (x.is("(")) depth++;
            if (x.is(")")) depth--;
            if (depth == 0 && x.is(word)) return true;
        }
        return false;
    }

    private static List<Tok> join(List<List<Tok>> parts, String sep) {
        List<Tok> out = new ArrayList<>();
        for (List<Tok> p : parts) {
            if (!out.isEmpty()) out.add(sep.equals(",") ? new Tok(",", 'x', false) : word(sep));
            out.addAll(p);
        }
        return out;
    }

    // ---------------------------------------------------------------- (+) outer joins

    private boolean outerJoins(Block q) {
        List<Tok> from = q.get("FROM");
        List<Tok> where = q.get("WHERE");
        if (from == null || where == null || where.stream().noneMatch(t -> t.kind == 'o')
                || hasAtDepth0(where, "OR") || hasAtDepth0(from, "JOIN")) {
            return false;
        }
        List<List<Tok>> items = split(from, ",");
        Map<String, Integer> aliases = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            List<Tok> item = items.get(i);
            if (item.isEmpty()) return false;
            aliases.put(unquote(item.get(item.size() - 1)), i);
        }
        Map<Integer, List<List<Tok>>> on = new LinkedHashMap<>();
        Map<Integer, Set<Integer>> deps = new HashMap<>();
        List<List<Tok>> rest = new ArrayList<>();
        for (List<Tok> cond : split(where, "AND")) {
            Set<Integer> marked = new HashSet<>();
            List<Tok> plain = new ArrayList<>();
            for (int i = 0; i < cond.size(); i++) {
                if (cond.get(i).kind != 'o') {
                    plain.add(cond.get(i));
                    continue;
                }
                Integer item = markedItem(cond, i, aliases);
                if (item == null) return false;
                marked.add(item);
            }
            if (marked.isEmpty()) {
                rest.add(cond);
                continue;
            }
            if (marked.size() > 1) return false;
            int item = marked.iterator().next();
            on.computeIfAbsent(item, k -> new ArrayList<>()).add(plain);
            Set<Integer> d = deps.computeIfAbsent(item, k -> new HashSet<>());
            for (int i = 0; i < plain.size(); i++) {
                if (nameStart(plain, i) && isDot(plain, i + 1)) {
                    Integer other = aliases.get(unquote(plain.get(i)));
                    if (other != null && other != item) d.add(other);
                }
            }
        }
        List<Tok> joined = new ArrayList<>();
        Set<Integer> placed = new HashSet<>();
        for (int i = 0; i < items.size(); i++) {
            if (on.containsKey(i)) continue;
            if (!placed.isEmpty()) joined.addAll(words("CROSS JOIN"));
            joined.addAll(items.get(i));
            placed.add(i);
        }
        if (placed.isEmpty()) return false;
        while (placed.size() < items.size()) {
            boolean progress = false;
            for (int i : on.keySet()) {
                if (placed.contains(i) || !placed.containsAll(deps.get(i))) continue;
                joined.addAll(words("LEFT JOIN"));
                joined.addAll(items.get(i));
                joined.add(word("ON"));
                joined.addAll(join(on.get(i), "AND"));
                placed.add(i);
                progress = true;
            }
            if (!progress) return false;
        }
        q.clauses.put("FROM", joined);
        if (rest.isEmpty()) q.clauses.remove("WHERE");
        else q.clauses.put("WHERE", join(rest, "AND"));
        return true;
    }

    /** The FROM item whose column carries the (+) at index mark: the alias in the name before it. */
    private static Integer markedItem(List<Tok> cond, int mark, Map<String, Integer> aliases) {
        int i = mark - 1;
        while (i >= 2 && isDot(cond, i - 1)) i -= 2;
        int end = mark;
        // Oracle resolves an unqualified column to its table. Here the joins then stay unrewritten
        // and H2 sees the (+).
        if (i < 0 || end - i < 3) return null; // an unqualified column cannot be placed
        for (int j = i; j < end - 1; j += 2) {
            Integer item = aliases.get(unquote(cond.get(j)));
            if (item != null) return item;
        }
        return null;
    }

    private static String unquote(Tok t) {
        return t.kind == 'q' ? t.text.substring(1, t.text.length() - 1).toUpperCase(Locale.ROOT) : t.upper();
    }

    // ---------------------------------------------------------------- START WITH / CONNECT BY

    private List<Tok> connectBy(Block q) {
        List<Tok> from = q.get("FROM");
        if (from == null || from.isEmpty() || !nameStart(from, 0)) return null;
        int end = nameEnd(from, 0);
        List<Tok> table = new ArrayList<>(from.subList(0, end));
        String alias;
        if (end == from.size()) {
            alias = table.get(table.size() - 1).text;
        } else if (end == from.size() - 1 && from.get(end).kind == 'w') {
            alias = from.get(end).text;
        } else {
            // Oracle also walks the result of a join. A FROM with more than one item is left to H2
            // as written.
            return null; // only a single table can be walked
        }
        List<String> cols = columnsOf.apply(render(table));
        if (cols == null || cols.isEmpty()) return null;
        Set<String> colSet = new HashSet<>();
        for (String c : cols) colSet.add(c.toUpperCase(Locale.ROOT));

        String cte = "CB_TREE" + (++cteCount);
        List<Tok> link = columnRefs(q.get("CONNECT BY"), alias, colSet, "PRIOR");
        if (link == null) return null;
        List<Tok> out = new ArrayList<>(words("WITH RECURSIVE " + cte));
        out.add(sym("("));
        List<String> names = new ArrayList<>(cols);
        names.add("CB_LEVEL");
        for (String c : cols) names.add("CB_ROOT_" + c);
        for (int i = 0; i < names.size(); i++) {
            if (i > 0) out.add(new Tok(",", 'x', false));
            out.add(word(names.get(i)));
        }
        out.add(sym(")"));
        out.addAll(words("AS ("));
        // every row is a root
        out.add(word("SELECT"));
        selectColumns(out, alias, cols);
        out.add(new Tok(",", 'x', false));
        out.add(word("1"));
        for (String c : cols) {
            out.add(new Tok(",", 'x', false));
            out.addAll(name(alias, c));
        }
        out.add(word("FROM"));
        out.addAll(table);
        out.add(word(alias));
        // each child of a row already in the tree
        out.addAll(words("UNION ALL SELECT"));
        selectColumns(out, alias, cols);
        out.add(new Tok(",", 'x', false));
        out.addAll(name("CB_PRIOR", "CB_LEVEL"));
        out.addAll(words("+ 1"));
        for (String c : cols) {
            out.add(new Tok(",", 'x', false));
            out.addAll(name("CB_PRIOR", "CB_ROOT_" + c));
        }
        out.addAll(words("FROM " + cte + " CB_PRIOR JOIN"));
        out.addAll(table);
        out.add(word(alias));
        out.addAll(words("ON ("));
        out.addAll(link);
        out.addAll(words(") AND"));
        out.addAll(name("CB_PRIOR", "CB_LEVEL"));
        out.addAll(words("< " + MAX_LEVEL + " )"));
        // the query itself, over the tree
        out.add(word("SELECT"));
        out.addAll(level(q.get("SELECT"), alias));
        out.addAll(words("FROM " + cte));
        out.add(word(alias));
        List<List<Tok>> filters = new ArrayList<>();
        if (q.get("START WITH") != null) {
            List<Tok> root = columnRefs(q.get("START WITH"), alias, colSet, null);
            if (root == null) return null;
            filters.add(root);
        }
        if (q.get("WHERE") != null) filters.add(level(q.get("WHERE"), alias));
        for (int i = 0; i < filters.size(); i++) {
            out.add(word(i == 0 ? "WHERE" : "AND"));
            out.add(sym("("));
            out.addAll(filters.get(i));
            out.add(sym(")"));
        }
        for (String c : new String[] {"GROUP BY", "HAVING", "ORDER BY", "FOR"}) {
            if (q.get(c) != null) {
                out.addAll(words(c));
                out.addAll(level(q.get(c), alias));
            }
        }
        return out;
    }

    private static void selectColumns(List<Tok> out, String alias, List<String> cols) {
        for (int i = 0; i < cols.size(); i++) {
            if (i > 0) out.add(new Tok(",", 'x', false));
            out.addAll(name(alias, cols.get(i)));
        }
    }

    /**
     * Qualifies the walked table's columns in a CONNECT BY (prior == "PRIOR": PRIOR col becomes
     * CB_PRIOR.col, other columns alias.col) or START WITH condition (prior == null: columns
     * become alias.CB_ROOT_col). Returns null for shapes it does not handle.
     */
    private static List<Tok> columnRefs(List<Tok> cond, String alias, Set<String> cols, String prior) {
        List<Tok> out = new ArrayList<>();
        for (int i = 0; i < cond.size(); i++) {
            Tok t = cond.get(i);
            boolean isPrior = prior != null && t.is(prior);
            int at = isPrior ? i + 1 : i;
            if (at >= cond.size() || !nameStart(cond, at)) {
                if (isPrior) return null;
                out.add(t);
                continue;
            }
            int end = nameEnd(cond, at);
            String column = null;
            if (end - at == 1 && cols.contains(cond.get(at).upper()) && !calledAt(cond, end)) {
                column = cond.get(at).text;
            } else if (end - at == 3 && cond.get(at).text.equalsIgnoreCase(alias)) {
                column = cond.get(at + 2).text;
            }
            if (column == null) {
                if (isPrior) return null;
                out.addAll(cond.subList(at, end));
            } else if (prior == null) {
                out.addAll(name(alias, "CB_ROOT_" + column));
            } else {
                out.addAll(name(isPrior ? "CB_PRIOR" : alias, column));
            }
            i = end - 1;
        }
        return out;
    }

    /** LEVEL (the pseudo column) becomes alias.CB_LEVEL. */
    private static List<Tok> level(List<Tok> t, String alias) {
        List<Tok> out = new ArrayList<>();
        for (int i = 0; i < t.size(); i++) {
            if (t.get(i).is("LEVEL") && nameStart(t, i) && !isDot(t, i + 1) && !calledAt(t, i + 1)) {
                out.addAll(name(alias, "CB_LEVEL"));
            } else {
                out.add(t.get(i));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- AQ payload t.user_data.f

    private static boolean isUserData(List<Tok> t, int i) {
        return nameStart(t, i) && nameEnd(t, i) == i + 5 && t.get(i + 2).is("USER_DATA");
    }

    /** A select item that is just t.user_data.f gets Oracle's label "user_data.f". */
    private static boolean labelUserData(Block q) {
        List<List<Tok>> items = split(q.get("SELECT"), ",");
        boolean changed = false;
        for (List<Tok> item : items) {
            if (item.size() == 5 && isUserData(item, 0)) {
                item.add(word("AS"));
                item.add(new Tok("\"" + item.get(2).text + "." + item.get(4).text + "\"", 'q', true));
                changed = true;
            }
        }
        if (changed) q.clauses.put("SELECT", join(items, ","));
        return changed;
    }

    /** t.user_data.f becomes t.user_data_f everywhere. */
    private static void userDataColumns(List<Tok> t) {
        for (int i = 0; i + 4 < t.size(); i++) {
            if (isUserData(t, i)) {
                Tok field = t.get(i + 4);
                t.subList(i + 2, i + 5).clear();
                t.add(i + 2, new Tok("user_data_" + field.text, 'w', false));
            }
        }
    }

    // ---------------------------------------------------------------- SYSDATE - date column

    /** SYSDATE - [t.]col becomes the difference in days, (DATEDIFF('SECOND', [t.]col, SYSDATE) / 86400.0). */
    private static void dateDifferences(List<Tok> t) {
        for (int i = 0; i + 2 < t.size(); i++) {
            // A TIMESTAMP column is turned into days too, whereas Oracle's SYSDATE minus a
            // TIMESTAMP gives an INTERVAL DAY TO SECOND.
            if (t.get(i).is("SYSDATE") && t.get(i + 1).is("-") && nameStart(t, i + 2) && !calledAt(t, nameEnd(t, i + 2))) {
                int end = nameEnd(t, i + 2);
                List<Tok> days = tokenize("(DATEDIFF('SECOND',");
                days.addAll(t.subList(i + 2, end));
                days.addAll(tokenize(", SYSDATE) / 86400.0)"));
                t.subList(i, end).clear();
                t.addAll(i, days);
                i += days.size() - 1;
            }
        }
    }

    // ---------------------------------------------------------------- TO_DATE

    /** TO_DATE( becomes ORACLE_TO_DATE(. */
    private static void toDateCalls(List<Tok> t) {
        for (int i = 0; i < t.size(); i++) {
            if (t.get(i).is("TO_DATE") && nameStart(t, i) && calledAt(t, i + 1)) {
                t.set(i, new Tok("ORACLE_TO_DATE", 'w', t.get(i).space));
            }
        }
    }

    // ---------------------------------------------------------------- procedures named LOG

    /** pkg.LOG( becomes pkg.LOG_PROCEDURE(. */
    private static void logProcedures(List<Tok> t) {
        for (int i = 1; i < t.size(); i++) {
            if (t.get(i).is("LOG") && isDot(t, i - 1) && calledAt(t, i + 1)) {
                t.set(i, new Tok("LOG_PROCEDURE", 'w', t.get(i).space));
            }
        }
    }
}
