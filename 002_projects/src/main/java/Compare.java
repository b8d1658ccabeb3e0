/**
 * An ordering test on any two objects, one strict (less than) and one not (less than or equal).
 */
interface Compare {
        public boolean lessThan(Object a, Object b);
        public boolean lessThanOE(Object a, Object b);
}
