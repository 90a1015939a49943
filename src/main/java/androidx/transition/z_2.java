/*
 * Declares callback b, which takes transition values, a transition and a flag, plus five shared
 * constants built from fixed integers.
 */
package androidx.transition;

import app.registry.RegistrarFactory;

public interface z_2 {

    RegistrarFactory c = new RegistrarFactory(27);

    RegistrarFactory d = new RegistrarFactory(28);

    RegistrarFactory e = new RegistrarFactory(29);

    y_2 f = new y_2(0);

    y_2 g = new y_2(1);

    void b(x_2 transitionValues, A_2 transition, boolean flag);
}
