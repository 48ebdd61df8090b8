"""Liveness endpoint of the backend stand-in (tests wait on it before they call the app's endpoints)."""

ROUTES = [('GET', r'^/health$', lambda request: (200, {'status': 'up'}))]
