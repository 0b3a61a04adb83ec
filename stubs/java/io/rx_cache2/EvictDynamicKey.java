// Stand-in for RxCache (not served by any registry): when true, the entry of the DynamicKey is
// dropped and loaded again.
package io.rx_cache2;

public class EvictDynamicKey {
    private final boolean evict;

    public EvictDynamicKey(boolean evict) {
        this.evict = evict;
    }

    public boolean evict() {
        return evict;
    }
}
