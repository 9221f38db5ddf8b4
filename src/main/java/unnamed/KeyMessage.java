/*
 * A marker interface for key messages; KeyProto implements it.
 */
package unnamed;

public interface KeyMessage {
}
