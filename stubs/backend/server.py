#!/usr/bin/env python3
"""Stand-in for the app's backend: a small HTTP server on this machine (loopback only).

It answers the endpoints that the app's real environment calls, with plain data held in memory.
Each part of the app adds its endpoints as a module in routes/ that defines
    ROUTES = [(METHOD, r'^/path/regex$', handler), ...]
where handler(request) returns (status, body) or (status, body, {header: value}) and body is a dict/list
(sent as JSON) or a str (sent as HTML when it starts with <!DOCTYPE html, else as plain text).
request has .method, .path, .query (dict of lists), .headers, .json (parsed body or None), .form,
.match (the regex match) and .state (a dict shared by all handlers for this server's life).

Start:  python3 stubs/backend/server.py [PORT]      (default 8765, the port in the app's settings)
"""
import importlib.util, json, os, re, sys, urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
STATE = {}
ROUTES = []


def load_routes():
    folder = os.path.join(HERE, 'routes')
    for name in sorted(os.listdir(folder)):
        if name.endswith('.py') and not name.startswith('_'):
            spec = importlib.util.spec_from_file_location('routes_' + name[:-3], os.path.join(folder, name))
            module = importlib.util.module_from_spec(spec)
            spec.loader.exec_module(module)
            ROUTES.extend((m, re.compile(p), h) for m, p, h in module.ROUTES)


class Request:
    def __init__(self, handler, method):
        url = urllib.parse.urlsplit(handler.path)
        self.method, self.path, self.headers, self.state = method, url.path, handler.headers, STATE
        self.query = urllib.parse.parse_qs(url.query, keep_blank_values=True)
        length = int(handler.headers.get('Content-Length') or 0)
        self.body = handler.rfile.read(length) if length else b''
        kind = handler.headers.get('Content-Type') or ''
        self.json = json.loads(self.body) if self.body and 'json' in kind else None
        self.form = urllib.parse.parse_qs(self.body.decode()) if 'form-urlencoded' in kind else {}
        self.match = None


class Handler(BaseHTTPRequestHandler):
    def handle_any(self, method):
        request = Request(self, method)
        for m, pattern, handler in ROUTES:
            if m == method and (match := pattern.match(request.path)):
                request.match = match
                status, body, *extra = handler(request)
                break
        else:
            status, body, extra = 404, {'error': 'no route for %s %s' % (method, request.path)}, []
        data = body.encode() if isinstance(body, str) else json.dumps(body).encode()
        self.send_response(status)
        html = isinstance(body, str) and body.startswith('<!DOCTYPE html')
        self.send_header('Content-Type', 'text/html; charset=utf-8' if html else 'text/plain' if isinstance(body, str) else 'application/json')
        for name, value in (extra[0] if extra else {}).items():
            self.send_header(name, value)
        self.send_header('Content-Length', str(len(data)))
        # The server closes each connection after its answer (HTTP/1.0); saying so keeps clients
        # from reusing it.
        self.send_header('Connection', 'close')
        self.end_headers()
        self.wfile.write(data)

    def do_GET(self): self.handle_any('GET')
    def do_POST(self): self.handle_any('POST')
    def do_PUT(self): self.handle_any('PUT')
    def do_PATCH(self): self.handle_any('PATCH')
    def do_DELETE(self): self.handle_any('DELETE')

    def log_message(self, *args):
        pass


if __name__ == '__main__':
    load_routes()
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8765
    ThreadingHTTPServer(('127.0.0.1', port), Handler).serve_forever()
