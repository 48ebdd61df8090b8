"""The stand-in's own settings: answers that a test or a developer changes while the server runs.

PUT /stand-in/<name> with a JSON object puts its fields over the default answer (an empty object
restores it): app-id (GetId and MStats: blocked, count, msg), rescue-mode (the rescue file's
rescueModeEnabled, isMessageModeEnabled, messages, ...), feature-flags (the client's flags),
payments-gateway (paymentTypes, minModuleVersion and the eBill billStatus: routes/payments.py).
"""

NAMES = {'app-id': 'app_id', 'rescue-mode': 'rescue_mode', 'feature-flags': 'feature_flags', 'payments-gateway': 'payments_gateway'}


def set_answer(request):
    request.state[NAMES[request.match.group('name')]] = request.json if isinstance(request.json, dict) else {}
    return 204, ''


ROUTES = [('PUT', r'^/stand-in/(?P<name>app-id|rescue-mode|feature-flags|payments-gateway)$', set_answer)]
