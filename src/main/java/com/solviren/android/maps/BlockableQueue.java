/*
 * Wraps another Queue so that, once block() is called, almost every operation throws
 * BlockedQueueException instead of touching the wrapped queue. The flag is only ever set to true,
 * so blocking cannot be undone. size() and clear() skip the check, so a queue can still be emptied
 * or counted after it has been blocked. The owner calls block() to stop further work and can still
 * call clear() afterwards without an exception.
 */
package com.solviren.android.maps;

import java.util.Collection;
import java.util.Iterator;
import java.util.Queue;

class BlockableQueue<E> implements Queue<E>
{
  /**
   * Volatile so that a block() on one thread is seen by the next checkNotBlocked() on any other
   * thread.
   */
  private volatile boolean blocked = false;

  private Queue<E> delegate;


  public BlockableQueue (Queue<E> delegate)
  {
    this.delegate = delegate;
  }


  /**
   * One-way switch: nothing resets blocked, so every later checked call fails.
   */
  public void block ()
  {
    blocked = true;
  }


  /**
   * Called first by each guarded method, so a blocked queue throws before the wrapped queue is
   * read or changed.
   */
  public void checkNotBlocked ()
  {
    if (blocked)
    {
      throw new BlockedQueueException ("Queue instance is blocked and cannot be used further");
    }
  }


  @Override
  public E element ()
  {
    checkNotBlocked ();
    return delegate.element ();
  }


  @Override
  public boolean offer (E e)
  {
    checkNotBlocked ();
    return delegate.offer (e);
  }


  @Override
  public E peek ()
  {
    checkNotBlocked ();
    return delegate.peek ();
  }


  @Override
  public E poll ()
  {
    checkNotBlocked ();
    return delegate.poll ();
  }


  @Override
  public E remove ()
  {
    checkNotBlocked ();
    return delegate.remove ();
  }


  @Override
  public boolean add (E e)
  {
    checkNotBlocked ();
    return delegate.add (e);
  }


  @Override
  public boolean addAll (Collection<? extends E> collection)
  {
    checkNotBlocked ();
    return delegate.addAll (collection);
  }


  @Override
  public void clear ()
  {
    // Left unchecked so a shutdown that has already blocked the queue can still empty it.
    delegate.clear ();
  }


  @Override
  public boolean contains (Object object)
  {
    checkNotBlocked ();
    return delegate.contains (object);
  }


  @Override
  public boolean containsAll (Collection<?> collection)
  {
    checkNotBlocked ();
    return delegate.containsAll (collection);
  }


  @Override
  public boolean isEmpty ()
  {
    checkNotBlocked ();
    return delegate.isEmpty ();
  }


  @Override
  public Iterator<E> iterator ()
  {
    checkNotBlocked ();
    // Returns the wrapped queue's own iterator, so an iterator obtained before block() keeps
    // working after it.
    return delegate.iterator ();
  }


  @Override
  public boolean remove (Object object)
  {
    checkNotBlocked ();
    return delegate.remove (object);
  }


  @Override
  public boolean removeAll (Collection<?> collection)
  {
    checkNotBlocked ();
    return delegate.removeAll (collection);
  }


  @Override
  public boolean retainAll (Collection<?> collection)
  {
    checkNotBlocked ();
    return delegate.retainAll (collection);
  }


  @Override
  public int size ()
  {
    //allow size checks even when the queue is blocked
    return delegate.size ();
  }


  @Override
  public Object[] toArray ()
  {
    checkNotBlocked ();
    return delegate.toArray ();
  }


  @Override
  public <T> T[] toArray (T[] array)
  {
    checkNotBlocked ();
    return delegate.toArray (array);
  }
}
