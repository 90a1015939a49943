/*
 * Suspension frame for the view's c method that keeps the values c saves across suspension;
 * invokeSuspend stores the result, sets state's high bit to mark a resumption and calls c again
 * with itself.
 */
package app.glance.preview2;

import androidx.glance.oneui.template.preview.AbstractGlanceView;

import app.coroutine2.InterceptedContinuation;

public final class GlanceViewContinuation extends InterceptedContinuation {
   public AbstractGlanceView glanceView;
   public long savedLong;
   public Object result;
   public int state;
   public final AbstractGlanceView view;

   public GlanceViewContinuation(AbstractGlanceView view, InterceptedContinuation completion) {
      super(completion);
      this.view = view;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.state = this.state | Integer.MIN_VALUE;
      return this.view.c(this);
   }
}
