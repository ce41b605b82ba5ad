/*
 * Presents another sequence mapped through a transformer, lazily. Nothing is computed until
 * iteration, and each next() call transforms exactly one source element. The results are
 * read-only, because remove always throws.
 */
package com.galvono.core;

import java.util.Iterator;

public final class MappingSequence<T, R> implements ItemSequence<R> {
    public final ItemSequence<T> sequence;
    public final Transformer<T, R> transformer;

    public MappingSequence(ItemSequence<? extends T> sequence, Transformer<? super T, ? extends R> transformer) {
        // The unchecked casts hold for reading: elements of a ? extends T sequence are used only
        // as T, and the transformer only consumes T and produces R.
        this.sequence = (ItemSequence<T>) sequence;
        this.transformer = (Transformer<T, R>) transformer;
    }

    public static final Transformer getTransformer(MappingSequence mappingSequence) {
        return mappingSequence.transformer;
    }

    public static final ItemSequence getSequence(MappingSequence mappingSequence) {
        return mappingSequence.sequence;
    }

    private final class MappingIterator implements Iterator<R>, ReadOnlyMarker {
        private final Iterator<T> iterator;

        MappingIterator() {
            // Each iterator() call opens a fresh iterator on the source, so the sequence can be
            // traversed again, and the transformer then runs again for every element.
            this.iterator = MappingSequence.getSequence(MappingSequence.this).iterator();
        }

        @Override // java.util.Iterator
        public boolean hasNext() {
            return this.iterator.hasNext();
        }

        @Override // java.util.Iterator
        public R next() {
            return (R) MappingSequence.getTransformer(MappingSequence.this).invoke(this.iterator.next());
        }

        @Override // java.util.Iterator
        public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    @Override // com.galvono.core.ItemSequence
    public Iterator<R> iterator() {
        return new MappingIterator();
    }
}
