package norbevel.photoeditor.makeup.face.Activity;

/**
 * Listener passed with the banner load; its one override is empty, so the event is ignored.
 */
public final class TattooAdListener extends aa.b_2 {


    @Override
    public void K() {

    }
}
