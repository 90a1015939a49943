package app.persistence;

public final class ResumeEmit extends Ga.c_2 {
    public Object value;
    public int label;
    public final PersistenceCollector outer;

    public ResumeEmit(PersistenceCollector persistenceCollector, Ea.c_2 continuation) {
        this.outer = persistenceCollector;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.value = obj;
        this.label |= Integer.MIN_VALUE;
        return this.outer.emit(null, this);
    }
}
