/*
 * Equality is Object identity, so two markers with the same name stay distinct; the name only
 * shows in toString.
 */
package unnamed;

/**
 * A unique marker value, named for debugging.
 */
public final class MarkerSymbol {
    private final String symbol;

    public MarkerSymbol(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
