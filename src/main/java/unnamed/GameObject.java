/*
 * Base for objects that animate on the grid. place marks the object active, sets its column and
 * row, rewinds frame to 0 and appends it to the controller's shared animation list. Subclasses
 * supply update and render.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

public abstract class GameObject {
    public boolean active;
    public Position position;
    protected int frame;

    public GameObject() {
        new Vector();
        this.active = false;
        this.position = new Position();
    }

    public final void place(int column, int row) {
        this.active = true;
        this.position.column = column;
        this.position.row = row;
        this.frame = 0;
        // The list is a Vector, so placing an object that is already listed adds it a second time.
        GameController.animations.addElement(this);
    }

    public abstract void update();

    public abstract void render(Graphics graphics);
}
