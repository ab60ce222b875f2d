#!/usr/bin/env python3
# Stand-in for the maker's more-apps server, which can't be had here. It answers
# every POST with the JSON listing in stubs/more_apps.json and serves the icon
# files of stubs/icons that the listing names. It listens on localhost at the
# port of R.string.baseUrl (8089), or at the port given as its argument.
import http.server
import os
import sys

HERE = os.path.dirname(os.path.abspath(__file__))


class Handler(http.server.SimpleHTTPRequestHandler):
    def __init__(self, *args, **kwargs):
        super().__init__(*args, directory=os.path.join(HERE, 'icons'), **kwargs)

    def do_POST(self):
        self.rfile.read(int(self.headers.get('Content-Length', 0)))
        with open(os.path.join(HERE, 'more_apps.json'), 'rb') as listing:
            body = listing.read()
        self.send_response(200)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(body)))
        self.end_headers()
        self.wfile.write(body)


port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
http.server.ThreadingHTTPServer(('localhost', port), Handler).serve_forever()
