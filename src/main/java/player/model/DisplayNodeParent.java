/*
 * Lets a node expose its child nodes as an array of DisplayNodeBase.
 */
package player.model;

public interface DisplayNodeParent {
    DisplayNodeBase[] getChildren();
}
