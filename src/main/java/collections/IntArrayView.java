package collections;

import java.util.AbstractList;
import java.util.RandomAccess;

/** Stands for Guava's Ints.asList view (private there): the ints of array in [start, end) as a List. */
public final class IntArrayView extends AbstractList<Integer> implements RandomAccess {
    public final int start;
    public final int end;
    public final int[] array;

    public IntArrayView(int start, int end, int[] array) {
        this.start = start;
        this.end = end;
        this.array = array;
    }

    @Override
    public Integer get(int index) {
        return array[start + index];
    }

    @Override
    public int size() {
        return end - start;
    }
}
