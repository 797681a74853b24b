/* Part of the SCF backend stand-in (see Backend): common services (push device of a user). */
package scfstub;

final class CommonServices {

    private CommonServices() {
    }

    static void register(Backend b) {
        b.register("commonService.updateDevice", body -> {
            AccountServices.user(b, body).addProperty("deviceId", Store.str(body, "deviceId"));
            return null;
        });
    }
}
