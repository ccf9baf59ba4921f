/*
 * Contains no members; any class can implement it without writing code.
 */
package app.listener;

public interface CategorySelectListener {
}
