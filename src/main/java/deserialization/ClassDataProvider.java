/*
 * Declares four queries that each return an untyped Collection, three taking only a db.e_2 and one
 * also an f_2.
 */
package deserialization;

import Cb.f_2;

import java.util.Collection;

public interface ClassDataProvider {
    Collection getClassesByName(f_2 packageName, db.e_2 classDescriptor);

    Collection getClassesInPackage(db.e_2 classDescriptor);

    Collection getDeclaredClasses(db.e_2 classDescriptor);

    Collection getNestedClasses(db.e_2 classDescriptor);
}
