/*
 * Single-method contract that maps one list to another list.
 */
package db.transform;

import java.util.List;

public interface ListTransform {
    List transform(List list);
}
