// Stand-in for Guava's MoreObjects.ToStringHelper as gRPC's shaded copy left it (add takes the value first).
package unnamed;

public final class ToStringBuilder {
    private final StringBuilder text;
    private String separator = "";

    public ToStringBuilder(String className) {
        this.text = new StringBuilder(className).append('{');
    }

    public ToStringBuilder add(Object value, String name) {
        text.append(separator).append(name).append('=').append(value);
        separator = ", ";
        return this;
    }

    @Override
    public String toString() {
        return text + "}";
    }
}
