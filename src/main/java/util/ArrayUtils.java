/*
 * Shared empty arrays, plus binary searches over the first size elements of an ascending int or
 * long array. Both return the index of a match, or ~insertionPoint when the key is absent, so a
 * negative result n means the key belongs at ~n.
 */
package util;

import checks.NullChecks;

/** Binary search helpers and shared empty arrays. */
public abstract class ArrayUtils
{
	public static final int[] EMPTY_INTS = {};
    public static final Object[] EMPTY_OBJECTS = {};

    public static final int binarySearchInt(int size, int key, int[] array)
    {
        NullChecks.checkNotNullParameter("array", array);

        // Example: searching 5 in [1, 3, 7] ends with lo = 2 and returns -3. A size of 0 returns
        // -1. With duplicates, any matching index may be returned.
        int lo = 0;
        int hi = size - 1;
    
        while (lo <= hi)
        {
            // The unsigned shift keeps mid correct even if lo + hi overflows int.
            int mid = (lo + hi) >>> 1;
            int element = array[mid];
   
            if (element < key)
            {
                lo = mid + 1;
            }
            else if (element > key)
            {
                hi = mid - 1;
            }
            else
            {
                return mid;
            }
        }

        // key not present: encoded insertion point
        return ~lo;
    }

	public static final int binarySearchLong(long[] array, int size, long value)
	{
		NullChecks.checkNotNullParameter("array", array);

		int lo = 0;
		int hi = size - 1;

		while (lo <= hi)
		{
			int mid = (lo + hi) >>> 1;
			long midVal = array[mid];

			if (midVal < value)
			{
				lo = mid + 1;
			}
			else if (midVal > value)
			{
				hi = mid - 1;
			}
			else
			{
				// value found
                return mid;
			}
		}
    
        return ~lo;  // value not present
	}
}
