package app.persistence;

public final class ResumeOwnerA extends Ga.c_2 {
    public PkgInfo info;
    public PersistenceCache owner;
    public Object result;
    public int label;
    public final PersistenceCache outer;

    public ResumeOwnerA(PersistenceCache persistenceCache, Ea.c_2 continuation) {
        this.outer = persistenceCache;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.loadValue(null, this);
    }
}
