/*
 * Base tutorial step whose five hooks all do nothing, so subclasses override only the ones they
 * need.
 */
package calmevan.cc.advisor;

public class TutorialStep {

    public void start() {

    }

    public void stop() {

    }

    public void onLoad() {

    }

    public void onFinish() {

    }

    public void onResume() {

    }
}
