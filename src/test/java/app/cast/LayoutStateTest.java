package app.cast;

import static org.junit.Assert.assertEquals;

import java.util.HashSet;
import java.util.Set;

import org.junit.Test;

public class LayoutStateTest {
    @Test
    public void equalStatesAndPositionsCollapseInSets() {
        LayoutState first = new LayoutState();
        first.value = 3;
        first.enabled = true;
        LayoutState same = new LayoutState();
        same.value = 3;
        same.enabled = true;
        LayoutState other = new LayoutState();
        other.value = 3;
        Set<LayoutState> states = new HashSet<>();
        states.add(first);
        states.add(same);
        states.add(other);
        assertEquals(2, states.size());

        PositionKey key = new PositionKey();
        key.position = 7;
        PositionKey marked = new PositionKey();
        marked.position = 7;
        marked.marked = true;
        Set<PositionKey> keys = new HashSet<>();
        keys.add(key);
        keys.add(marked);
        assertEquals(1, keys.size());
    }
}
