/*
 * Declares an ID-to-descriptor lookup, a member lookup and a package membership test.
 */
package deserialization;

import Cb.f_2;

import java.util.Collection;

public interface ClassIdResolver {
    db.e_2 getClassId(Cb.b_2 classId);

    Collection getClassMembers(Cb.c_2 fqName);

    boolean isInPackage(Cb.c_2 fqName, f_2 packageName);
}
