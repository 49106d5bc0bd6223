/*
 * Builds a state model chosen by opcode. 0 gives FlaggedStateModel(true), any other value gives
 * SimpleStateModel, and the requested class is ignored.
 */
package unnamed;

public final class ModelFactory implements ModelSource {
  public final byte opcode;

  public ModelFactory(byte opcode) {
    this.opcode = opcode;
  }

  @Override
  public final StateModel create(Class modelClass) {
    if (opcode == 0) {
      return new FlaggedStateModel(true);
    } else {
      return new SimpleStateModel();
    }
  }
}
