# Stand-in for the device registration service: keeps configs in memory by subject key and answers
# only from what was posted to it. Argument: port (default 9100, 0 for a free one); prints its port.
import json, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

configs = {}
BASE = "/api/v1/config/devreg/"


class Handler(BaseHTTPRequestHandler):
    def answer(self, body, code=200):
        self.send_response(code)
        self.end_headers()
        self.wfile.write(json.dumps(body).encode())

    def first(self, found, missing):
        self.answer(found[0]) if found else self.answer({"status": "FAILURE", "message": missing}, 404)

    def do_GET(self):
        last = self.path.rsplit("/", 1)[1]
        if self.path.startswith(BASE + "fetch_app_types/"):
            return self.answer([a for c in configs.values() if c["productType"] == last for a in c["appTypes"] or []])
        found = [c for c in configs.values() if self.path == BASE + "byFactoryId/" + c["factoryId"]]
        self.first(found, "no config for " + last)

    def do_POST(self):
        body = json.loads(self.rfile.read(int(self.headers["Content-Length"])))
        key = self.path.rsplit("/", 1)[1]
        stored = configs.get(key, {})
        if self.path == "/ext/activation/appmaster":
            self.first([dict(body, departmentTypes=a["departmentTypes"], version=c["version"])
                        for c in configs.values() if c["factoryId"] == body["factoryId"]
                        for a in c["appTypes"] or [] if a["appType"] == body["appType"]], "no such app at this factory")
        elif self.path == BASE + "checkForManualEdits/" + key:
            self.answer({"manuallyModified": stored != body})
        elif self.path == BASE + "versionUpdateCheck/" + key:
            latest = stored.get("version")
            self.answer({"updateAvailable": (latest or 0) > (body["version"] or 0), "latestVersion": latest})
        elif self.path != BASE + key or not body["config"]["factoryId"] or body["config"]["companyProfile"]["subjectKey"] != key:
            self.answer({"status": "FAILURE", "message": "needs the save path, a factoryId and the subject key of the path"})
        else:
            configs[key] = dict(body["config"], version=stored.get("version", 0) + 1)
            self.answer({"status": "SUCCESS", "message": "saved version %d" % configs[key]["version"]})


server = ThreadingHTTPServer(("localhost", int(sys.argv[1]) if len(sys.argv) > 1 else 9100), Handler)
print(server.server_port, flush=True)
server.serve_forever()
