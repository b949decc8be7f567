/*
 * Iterates a NodeList of SavedStateController nodes, taking the list lock for each step, while
 * hasNext reads only the state left by the previous step. Both the next node and its value are
 * read ahead, in the constructor and at the end of each next(), so the value returned is the one
 * seen at that time. next() skips following nodes whose value is null. remove() unlinks the last
 * returned node by rescanning from the head, since unlinking needs the predecessor.
 */
package nodes;

import app.dialog.SavedStateController;

import java.util.Iterator;
import java.util.NoSuchElementException;

public final class NodeIterator implements Iterator {

    /**
     * Set by next() and cleared by remove(), so remove works at most once per call to next.
     */
    public SavedStateController lastReturned;
    public final NodeList list;
    public SavedStateController next;
    public Object nextValue;

    public NodeIterator(NodeList list) {
        this.list = list;
        list.lock();
        try {
            next = (SavedStateController) list.head.next;
            if (next != null) nextValue = next.getValue();
        } finally {
            list.unlock();
        }
    }

    @Override
    public final boolean hasNext() {
        // Reads the node saved by the last step without taking the lock.
        return next != null;
    }

    @Override
    public final Object next() {
        list.lock();
        try {
            SavedStateController node = next;
            if (node == null) throw new NoSuchElementException();
            Object lastReturnedValue = nextValue;
            lastReturned = node;
            SavedStateController successor;
            while (true) {
                successor = (SavedStateController) node.next;
                if (successor == node) {
                    // a self-linked node was unlinked; restart from the head
                    successor = (SavedStateController) list.head.next;
                    break;
                }
                // Successors with a null value are passed over; the walk stops at the end of the
                // list or at the first node that has a value.
                if (successor == null || successor.getValue() != null) break;
                node = successor;
            }
            next = successor;
            nextValue = successor == null ? null : successor.getValue();
            return lastReturnedValue;
        } finally {
            list.unlock();
        }
    }

    @Override
    public final void remove() {
        if (lastReturned == null) throw new IllegalStateException();
        list.lock();
        try {
            SavedStateController oldNode = lastReturned;
            lastReturned = null;
            SavedStateController previous = list.head;
            SavedStateController node = (SavedStateController) previous.next;
            while (true) {
                // If the node was already unlinked, the scan reaches the end and remove returns
                // without any effect.
                if (node == null) return;
                if (node == oldNode) {
                    list.unlink(node, previous);
                    return;
                }
                previous = node;
                node = (SavedStateController) node.next;
            }
        } finally {
            list.unlock();
        }
    }
}
