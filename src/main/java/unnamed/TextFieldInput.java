/*
 * Final subclass of InputBase that declares no members of its own.
 */
package unnamed;

public final class TextFieldInput extends InputBase {
}
