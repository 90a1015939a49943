package app.persistence;

public final class ResumeOwnerF extends Ga.c_2 {
    public PkgInfo info;
    public Object oldStorage;
    public Object result;
    public int label;
    public final PersistenceCache outer;

    public ResumeOwnerF(PersistenceCache persistenceCache, Ea.c_2 continuation) {
        this.outer = persistenceCache;
        super(continuation);
    }

    /**
     * Marks label's sign bit as resumed and re-enters write with this frame; both data arguments
     * are null.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.write(null, null, this);
    }
}
