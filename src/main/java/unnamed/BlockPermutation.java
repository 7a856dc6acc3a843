/*
 * Declares one void operation that takes a source and a destination byte array.
 */
package unnamed;

public interface BlockPermutation
{
    void permute(final byte[] src, final byte[] dst);
}
