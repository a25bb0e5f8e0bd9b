/*
 * Tutorial step with no behavior: every hook does nothing.
 */
package calmevan.cc.advisor;

final class EmptyStep extends TutorialStep {

    @Override
    public final void onLoad() {
    }

    @Override
    public final void onFinish() {
    }
}
