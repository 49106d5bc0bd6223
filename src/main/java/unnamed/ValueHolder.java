/*
 * Plain mutable holder for four string fields and an Integer age that may be null.
 */
package unnamed;

public final class ValueHolder {
  public String name, email, phone, address;
  public Integer age;
}
