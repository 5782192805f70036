/*
 * Filters the shared in-memory store for one model class: each condition reads a field by
 * reflection and tests it, and run() keeps the objects that pass every condition, then sorts them,
 * while holding the store's lock.
 */
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.BiPredicate;
import java.util.function.Predicate;

/**
 * Stand-in for Realm's query: conditions on the model's fields (read by reflection), joined by AND;
 * not() negates the next one.
 */
public class RealmQuery<E> {
    final Realm realm;
    final Class<E> clazz;
    private final List<Predicate<Object>> conditions = new ArrayList<>();
    private boolean not;
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        return add(field, x -> compare(x, value, Case.SENSITIVE) == 0);
    }

    public RealmQuery<E> equalTo(String field, String value, Case casing) {
        return add(field, x -> compare(x, value, casing) == 0);
    }

    public RealmQuery<E> notEqualTo(String field, Object value) {
        return add(field, x -> compare(x, value, Case.SENSITIVE) != 0);
    }

    public RealmQuery<E> notEqualTo(String field, String value, Case casing) {
        return add(field, x -> compare(x, value, casing) != 0);
    }

    public RealmQuery<E> in(String field, Object[] values) {
        return add(field, x -> Arrays.stream(values).anyMatch(v -> compare(x, v, Case.SENSITIVE) == 0));
    }

    public RealmQuery<E> contains(String field, String value) {
        return contains(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String field, String value, Case casing) {
        return text(field, value, casing, String::contains);
    }

    public RealmQuery<E> beginsWith(String field, String value) {
        return beginsWith(field, value, Case.SENSITIVE);
    }

    public RealmQuery<E> beginsWith(String field, String value, Case casing) {
        return text(field, value, casing, String::startsWith);
    }

    public RealmQuery<E> greaterThan(String field, Object value) {
        return add(field, x -> x != null && compare(x, value, Case.SENSITIVE) > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String field, Object value) {
        return add(field, x -> x != null && compare(x, value, Case.SENSITIVE) >= 0);
    }

    public RealmQuery<E> lessThan(String field, Object value) {
        return add(field, x -> x != null && compare(x, value, Case.SENSITIVE) < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String field, Object value) {
        return add(field, x -> x != null && compare(x, value, Case.SENSITIVE) <= 0);
    }

    public RealmQuery<E> not() {
        not = true;
        return this;
    }

    public RealmQuery<E> sort(String field) {
        return sort(field, Sort.ASCENDING);
    }

    /** A later sort orders ties of the earlier ones. */
    public RealmQuery<E> sort(String field, Sort sortOrder) {
        Field f = field(field);
        Comparator<Object> c = (a, b) -> compare(read(f, a), read(f, b), Case.SENSITIVE);
        c = sortOrder == Sort.DESCENDING ? c.reversed() : c;
        order = order == null ? c : order.thenComparing(c);
        return this;
    }

    /** A live result: it runs the query again after each commit. */
    public RealmResults<E> findAll() {
        return new RealmResults<>(this);
    }

    /** The shrunk names that SearchTextWatcher calls: contains with the case as R8 unboxed it (ordinal + 1). */
    public RealmQuery<E> a(String field, int casing, String value) {
        return contains(field, value, Case.values()[casing - 1]);
    }

    /** not(). */
    public RealmQuery<E> g() {
        return not();
    }

    /** notEqualTo on category_id. */
    public RealmQuery<E> h(String categoryId) {
        return notEqualTo("category_id", categoryId);
    }

    /** findAll(). */
    public RealmResults<E> d() {
        return findAll();
    }

    public E findFirst() {
        List<E> rows = run();
        return rows.isEmpty() ? null : rows.get(0);
    }

    public long count() {
        return run().size();
    }

    /**
     * Unlike Realm, which throws an IllegalStateException when a query runs on a closed Realm or
     * on another thread than the one that opened it, this stub checks neither and reads the store
     * from any thread.
     */
    @SuppressWarnings("unchecked")
    List<E> run() {
        Realm.LOCK.lock();
        try {
            List<E> rows = new ArrayList<>();
            for (Object o : Realm.rows(clazz)) {
                if (conditions.stream().allMatch(p -> p.test(o))) rows.add((E) o);
            }
            if (order != null) rows.sort(order);
            return rows;
        } finally {
            Realm.LOCK.unlock();
        }
    }

    private RealmQuery<E> text(String field, String value, Case casing, BiPredicate<String, String> test) {
        return add(field, x -> x != null && (casing == Case.INSENSITIVE
                ? test.test(x.toString().toLowerCase(Locale.ROOT), value.toLowerCase(Locale.ROOT))
                : test.test(x.toString(), value)));
    }

    private RealmQuery<E> add(String field, Predicate<Object> test) {
        Field f = field(field);
        boolean negate = not;
        not = false;
        conditions.add(o -> negate != test.test(read(f, o)));
        return this;
    }

    private Field field(String name) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(name);
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '" + clazz.getSimpleName() + "'");
    }

    static Object read(Field f, Object o) {
        try {
            f.setAccessible(true);
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Nulls first, numbers by value, strings optionally ignoring case. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b, Case casing) {
        if (a == null || b == null) return a == b ? 0 : a == null ? -1 : 1;
        if (a instanceof Number && b instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (casing == Case.INSENSITIVE) return a.toString().compareToIgnoreCase(b.toString());
        return ((Comparable) a).compareTo(b);
    }
}
