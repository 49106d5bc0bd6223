// Stand-in for an unidentified library base class (TextFieldInput extends it and adds nothing).
package unnamed;

public abstract class InputBase {
}
