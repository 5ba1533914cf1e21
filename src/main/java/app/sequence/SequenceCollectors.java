package app.sequence;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

class SequenceCollectors
{
	/**
	 * Appends all elements of the sequence to the given destination.
	 */
	public static final <T, C extends Collection<? super T>> C toCollection(
			Sequence<? extends T> sequence, C destination )
	{
		Intrinsics.checkNotNullParameter( sequence, "<this>" );
		Intrinsics.checkNotNullParameter( destination, "destination" );
		
		// Consumes the sequence, so a single-use sequence cannot be collected twice.
		Iterator<? extends T> iterator = sequence.iterator();
		
		while ( iterator.hasNext() )
		{
			T elem = iterator.next();
			// Elements are added in iteration order. Duplicates stay if the destination accepts
			// them.
			destination.add( elem );
		}
		return destination;
	}
	
	/**
	 * Returns the elements of the sequence as a list built from {@link #toMutableList}.
	 */
	public static <T> List<T> toList( Sequence<? extends T> sequence )
	{
		Intrinsics.checkNotNullParameter( sequence, "<this>" );
		
		// Collects into a new ArrayList, then normalizes it with optimizeReadOnlyList before returning.
		return CollectionsKt.optimizeReadOnlyList( toMutableList( sequence ) );
	}
	
	
	public static final <T> List<T> toMutableList( Sequence<? extends T> sequence )
	{
		Intrinsics.checkNotNullParameter( sequence, "<this>" );
		
		// Always returns a new ArrayList, never one shared with the caller.
		return toCollection( sequence, new ArrayList<>() );
	}
	
}
