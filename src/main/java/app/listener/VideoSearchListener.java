/*
 * Empty interface; an implementer adds this type but no methods.
 */
package app.listener;

public interface VideoSearchListener {
}
