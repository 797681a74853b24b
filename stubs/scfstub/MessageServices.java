/* Part of the SCF backend stand-in (see Backend): the services of one area of the app. */
package scfstub;

final class MessageServices {

    private MessageServices() {
    }

    static void register(Backend b) {
    }
}
