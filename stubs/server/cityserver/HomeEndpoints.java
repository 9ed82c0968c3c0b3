package cityserver;

/** Home: the city's modules with their categories, and the modules' contents and form schemas. */
final class HomeEndpoints {
    private HomeEndpoints() {
    }

    static void register(CityServer city) {
        city.route("GET", "/cms/1\\.0\\.0/modules/([^/]+)",
                r -> CityServer.json(200, city.query("modules", r.param(1), r.query.get("filter"))));
        city.route("GET", "/cms/1\\.0\\.0/cms-contents/([^/]+)",
                r -> CityServer.json(200, city.query("cmscontents", r.param(1), r.query.get("filter"))));
        city.route("GET", "/cms/1\\.0\\.0/schemas/([^/]+)",
                r -> CityServer.json(200, city.query("schemas", r.param(1), r.query.get("filter"))));
    }
}
