/*
 * Contract of four callbacks that return nothing, one of which receives a BoundItem.
 */
package app.backup;

public interface ViewCallbacks {
    void show();

    void hide();

    void refresh();

    void bind(BoundItem boundItem);
}
