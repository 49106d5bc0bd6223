// Stand-in for Firebase components' ComponentFactory.
package unnamed;

public interface ComponentBuilder {
    Object createComponent(ComponentLookup lookup);
}
