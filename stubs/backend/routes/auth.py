"""Login and strong authentication endpoints of the backend stand-in: bank login (with the level 3
grid card, an SMS code and the M2 device token), account overview, device unlink and details,
protected actions (extra authentication), mobile level 3 (activation, challenge, confirm, dismiss,
devices), forced password change, portfolios, TWINT authorizations, KYC info, app id / launch
configuration and the rescue file.

Users: "demo" / "demo1234", and "renew" / "renew1234", whose password the bank asks to change: its
login is answered 451 until it has a new one. Each user has its own state (password, devices).
Their level 3 card is number 2 (GRID below); the SMS code is 123456.
A device that passed the level 3 login keeps M2 = SHA1(l3Code + m2Nonce) (upper-case hex), and
every later bank request must carry x-sq-m2h = SHA1(M2 + nonce) with the device's current nonce;
a stale hash gets a 442 with a new nonce, an unknown device a 444 level 3 challenge. Wrong
credentials get 401, which the app shows as a wrong user name or password. Bank requests carry
the Basic credentials, x-device-id and x-sq-m2h on every call, so the session is the known device
with its M2, kept in request.state['auth'].
"""
import base64, copy, hashlib, itertools, json, os, secrets, time, urllib.parse

RESOURCES = os.path.normpath(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..', '..', 'src', 'main', 'resources'))
ROOT = r'^/sq-bank-authentication-mobile-service-soa/api/sq-bank-authentication-mobile-service-v1'

USERNAME = 'demo'
PASSWORD = 'demo1234'
USERS = {USERNAME: PASSWORD, 'renew': 'renew1234'}
EXPIRED = {'renew'}
OTP = '123456'
CARD_NUMBER = '2'
# The level 3 card: the code to type for each field.
GRID = {
    'A1': '8302', 'B1': '1947', 'C1': '5520', 'D1': '0716', 'E1': '6489',
    'A2': '3075', 'B2': '9261', 'C2': '4408', 'D2': '2893', 'E2': '7134',
    'A3': '5612', 'B3': '0385', 'C3': '8827', 'D3': '4150', 'E3': '1996',
    'A4': '2249', 'B4': '6703', 'C4': '4711', 'D4': '9538', 'E4': '0862',
    'A5': '7390', 'B5': '3524', 'C5': '1068', 'D5': '5277', 'E5': '8815',
}
# Fields asked in turn, so a fresh server always asks C4 first.
CELLS = ['C4', 'A2', 'E5', 'B3', 'D1', 'A5', 'E2', 'C1', 'D4', 'B5']
MAX_ML3_DEVICES = 3
ML3_TIMEOUT_S = 120
ML3_POLL_INTERVAL_S = 2
CHALLENGE_IV = 'E78961D9A8644C9D783508AA80AB1C87'
AUTHENTICATION_IV = 'E7628B12587AD0FCC05F928FA3818B93'
ACTION_TEXTS = {'ml3-activation': 'Activate mobile level 3 on a new device.'}


def load(name):
    with open(os.path.join(RESOURCES, name), encoding='utf-8') as file:
        return json.load(file)


def sha1(value):
    return hashlib.sha1(value.encode()).hexdigest().upper()


def sha256(value):
    return hashlib.sha256(value.encode()).hexdigest().upper()


def state(request):
    user, _ = credentials(request)
    user = user if user in USERS else USERNAME
    key = 'auth' if user == USERNAME else 'auth-' + user
    auth = request.state.get(key)
    if auth is None:
        auth = request.state[key] = {
            'password': USERS[user], 'expired': user in EXPIRED, 'devices': {}, 'challenges': {}, 'actions': {}, 'ml3': {},
            'cells': itertools.cycle(CELLS), 'selected': None, 'twint': [],
        }
    return auth


def body(request):
    return request.json if isinstance(request.json, dict) else {}


def header(request, name):
    return (request.headers.get(name) or '').strip()


def credentials(request):
    value = header(request, 'Authorization')
    if not value.lower().startswith('basic '):
        return None, None
    try:
        user, _, password = base64.b64decode(value[6:]).decode().partition(':')
    except ValueError:
        return None, None
    return user, password


def mid_of(request):
    return header(request, 'x-device-id') or (request.query.get('mid') or [''])[0]


def wrong_credentials():
    return 401, {'message': 'Wrong user name or password.'}


def new_challenge(request, message='Please enter the code of your level 3 card.'):
    """A level 3 login challenge (HTTP 444): a grid field, the card number and an SMS code."""
    auth = state(request)
    session_id = 'l3-' + secrets.token_hex(8)
    cell = next(auth['cells'])
    auth['challenges'][session_id] = {'cell': cell, 'nonce': secrets.token_hex(16).upper()}
    return 444, {
        'l3Challenge': cell, 'contract': '', 'm2Nonce': auth['challenges'][session_id]['nonce'],
        'challengeMessage': message, 'reason': 'NEW_DEVICE', 'l3SessionId': session_id,
        'l3CardNumber': CARD_NUMBER, 'otpMessage': 'Enter the code sent by SMS to +41 79 *** ** 42.',
        'isOTPChallenge': True,
    }


def check_device(request, login=False):
    """The device of a bank request, or the error answer: 401 wrong credentials, 442 stale M2
    hash (new nonce), 444 level 3 challenge (login) or 401 (other calls) for an unknown device."""
    auth = state(request)
    user, password = credentials(request)
    if user not in USERS or password != auth['password']:
        return None, wrong_credentials()
    device = auth['devices'].get(mid_of(request))
    if device is None:
        return None, (new_challenge(request) if login else wrong_credentials())
    if header(request, 'x-sq-m2h') == sha1(device['m2'] + device['nonce']):
        device['renewed'] = False
        return device, None
    if not device['renewed']:
        # One new nonce per mismatch; the app answers it with SHA1(M2 + nonce) and retries.
        device['renewed'] = True
        device['nonce'] = secrets.token_hex(16).upper()
        return None, (442, {'m2HashNonce': device['nonce']})
    device['renewed'] = False
    return None, (new_challenge(request) if login else wrong_credentials())


# Login

def login(request):
    auth = state(request)
    user, password = credentials(request)
    if user not in USERS or password != auth['password']:
        return wrong_credentials()
    if auth['expired']:
        return 451, {'message': 'Your password has expired. Please choose a new one.'}
    info = body(request)
    session_id = info.get('l3SessionId')
    if not session_id:
        device, error = check_device(request, login=True)
        return error or (200, {'l3Enabled': False})
    challenge = auth['challenges'].pop(session_id, None)
    if challenge is None:
        return new_challenge(request, 'This code has expired. Please enter the code of the new field.')
    l3_code = info.get('l3Code') or ''
    if l3_code != GRID[challenge['cell']] or (info.get('otpResponse') or '') != OTP:
        return new_challenge(request, 'The code you entered is wrong. Please enter the code of the new field.')
    mid = mid_of(request)
    previous = auth['devices'].get(mid, {})
    # The level 3 login activates mobile level 3 on this device while the user has room for it.
    active = previous.get('ml3Active') or sum(d['ml3Active'] for d in auth['devices'].values()) < MAX_ML3_DEVICES
    auth['devices'][mid] = {
        'mid': mid, 'm2': sha1(l3_code + challenge['nonce']), 'nonce': challenge['nonce'], 'renewed': False,
        'deviceName': info.get('deviceName') or previous.get('deviceName'),
        'osVersion': info.get('osVersion') or previous.get('osVersion'),
        'appVersion': header(request, 'x-app-version') or previous.get('appVersion'),
        'biometricsEnabled': bool(info.get('biometricsEnabled')),
        'ml3Active': active, 'fallbackToL3': previous.get('fallbackToL3', True),
    }
    return 200, {'l3Enabled': active}


def portfolios():
    return load('switchAccount/portfolios.json')['portfoliosDetails']


def account_overview(request):
    device, error = check_device(request, login=True)
    if error:
        return error
    clients = [{
        'currency': p['details']['currency'] if p.get('details') else None, 'clientId': p['id'],
        'isQualifiedInvestor': p['isQualifiedInvestor'], 'regulatoryAuthority': p['regulatoryAuthority'],
        'totalAmount': '%.2f' % p['details']['totalValue'] if p.get('details') else None,
        'totalAmountValue': p['details']['totalValue'] if p.get('details') else None, 'type': p['type'],
    } for p in portfolios()]
    return 200, {'clientRole': 'CLIENT', 'isQualifiedInvestor': False, 'oldClientPortfolioDetails': clients}


def unlink_device(request):
    device, error = check_device(request)
    if error:
        return error
    del state(request)['devices'][device['mid']]
    return 204, ''


def device_details(request):
    device, error = check_device(request)
    if error:
        return error
    details = body(request)
    for key in ('deviceName', 'osVersion', 'appVersion'):
        if details.get(key):
            device[key] = details[key]
    return 204, ''


# Protected actions (extra authentication)

def ml3_device(auth):
    return next((d for d in auth['devices'].values() if d['ml3Active']), None)


def protect(request, device, kind):
    """The 480 answer asking to validate a new protected action, unless the request carries a
    validated one (x-validated-action-id), which it uses up."""
    auth = state(request)
    action_id = header(request, 'x-validated-action-id')
    action = auth['actions'].get(action_id)
    if action and action['validated'] and action['kind'] == kind and action['mid'] == device['mid']:
        del auth['actions'][action_id]
        return None
    action_id = '%s-%s' % (kind, secrets.token_hex(6))
    auth['actions'][action_id] = {'kind': kind, 'mid': device['mid'], 'validated': False}
    return 480, [{'actionId': action_id}]


def action_challenge(request):
    device, error = check_device(request)
    if error:
        return error
    auth = state(request)
    action_id = body(request).get('actionId') or ''
    action = auth['actions'].get(action_id)
    if action is None:
        return 404, {'message': 'Unknown action.'}
    session_id = secrets.token_hex(8)
    approver = ml3_device(auth)
    if approver is not None:
        action.update(type='ML3', sessionId=session_id)
        # The device holding mobile level 3 confirms the action (its pending challenge); when it is
        # this device, the user confirms in the app itself.
        auth['ml3'][session_id] = {'actionId': action_id, 'mid': approver['mid'], 'status': 'WAITING',
                                   'created': time.time(), 'nonce': secrets.token_hex(16).upper(),
                                   'text': ACTION_TEXTS.get(action['kind'], 'Confirm the operation started on your other device.')}
        return 200, {'type': 'ML3', 'ml3Challenge': {'operationId': session_id[:6].upper(), 'sessionId': session_id,
                                                      'canValidate': approver['mid'] == device['mid'],
                                                      'pollInterval': ML3_POLL_INTERVAL_S}}
    cell = next(auth['cells'])
    action.update(type='L3', sessionId=session_id, cell=cell)
    return 200, {'type': 'L3', 'l3Challenge': {'challenge': cell, 'cardNumber': CARD_NUMBER, 'sessionId': session_id}}


def action_validate(request):
    device, error = check_device(request)
    if error:
        return error
    payload = body(request)
    action = state(request)['actions'].get(payload.get('actionId') or '')
    if action is None or action.get('sessionId') != payload.get('sessionId') or action.get('type') != payload.get('type'):
        return 400, {'message': 'Unknown authentication session.'}
    expected = GRID.get(action.get('cell')) if action['type'] == 'L3' else OTP if action['type'] in ('SMS_OTP', 'EMAIL_OTP') else None
    if expected is None or payload.get('answer') != expected:
        return 422, {'message': 'The code is wrong.'}
    action['validated'] = True
    return 204, ''


def action_ml3_status(request):
    device, error = check_device(request)
    if error:
        return error
    auth = state(request)
    session = auth['ml3'].get(request.match.group('session'))
    if session is None or session['actionId'] != request.match.group('action'):
        return 404, {'message': 'Unknown authentication session.'}
    if session['status'] == 'WAITING' and time.time() - session['created'] > ML3_TIMEOUT_S:
        session['status'] = 'EXPIRED'
    status = session['status']
    if status == 'CONFIRMED':
        auth['actions'][session['actionId']]['validated'] = True
        return 200, ''
    return {'WAITING': 425, 'CANCELED': 409, 'EXPIRED': 410}[status], ''


# Mobile level 3

def aes_key(nonce, m2):
    return hashlib.sha256(bytes.fromhex(nonce + m2)).digest()


def aes(encrypt, key, iv, data):
    from cryptography.hazmat.primitives import padding
    from cryptography.hazmat.primitives.ciphers import Cipher, algorithms, modes
    cipher = Cipher(algorithms.AES(key), modes.CBC(bytes.fromhex(iv)))
    if encrypt:
        padder = padding.PKCS7(128).padder()
        worker = cipher.encryptor()
        return worker.update(padder.update(data) + padder.finalize()) + worker.finalize()
    unpadder = padding.PKCS7(128).unpadder()
    worker = cipher.decryptor()
    return unpadder.update(worker.update(data) + worker.finalize()) + unpadder.finalize()


def activate_ml3(request):
    device, error = check_device(request)
    if error:
        return error
    answer = protect(request, device, 'ml3-activation')
    if answer:
        return answer
    auth = state(request)
    if not device['ml3Active'] and sum(d['ml3Active'] for d in auth['devices'].values()) >= MAX_ML3_DEVICES:
        return 400, {'message': 'Mobile level 3 is already active on %d devices.' % MAX_ML3_DEVICES}
    device['ml3Active'] = True
    device['fallbackToL3'] = bool(body(request).get('fallbackToL3', True))
    return 204, ''


def pending_ml3(auth, mid):
    for session_id, session in auth['ml3'].items():
        if session['mid'] == mid and session['status'] == 'WAITING' and time.time() - session['created'] <= ML3_TIMEOUT_S:
            return session_id, session
    return None, None


def ml3_challenge(request):
    device, error = check_device(request)
    if error:
        return error
    session_id, session = pending_ml3(state(request), device['mid'])
    if session is None:
        return 200, {'nonce': None, 'challenge': None, 'smartL3SessionId': None}
    action = json.dumps({'l3SessionId': session_id, 'l3ActionId': session['actionId'], 'l3ActionText': session['text']})
    encrypted = aes(True, aes_key(session['nonce'], device['m2']), CHALLENGE_IV, action.encode()).hex().upper()
    return 200, {'nonce': session['nonce'], 'challenge': encrypted, 'smartL3SessionId': session_id}


def ml3_confirm(request):
    auth = state(request)
    form = {k: v[0] for k, v in request.form.items()}
    session = auth['ml3'].get(form.get('smartL3SessionId', ''))
    if session is None or session['status'] != 'WAITING':
        return 400, {'message': 'This confirmation is no longer pending.'}
    device = auth['devices'].get(session['mid'])
    if device is None or form.get('nonceHash') != sha256(session['nonce'] + device['mid'] + device['m2']):
        return 400, {'message': 'This device cannot confirm the action.'}
    try:
        proof = json.loads(aes(False, aes_key(session['nonce'], device['m2']), AUTHENTICATION_IV,
                               bytes.fromhex(form.get('authentication', ''))))
    except Exception:
        return 400, {'message': 'The confirmation could not be read.'}
    session_id = form['smartL3SessionId']
    expected = sha256(session['actionId'] + session['text'] + session_id + session['nonce'] + 'SmartL3')
    if proof.get('l3SessionId') != session_id or proof.get('hash') != expected:
        return 400, {'message': 'The confirmation does not match the action.'}
    session['status'] = 'CONFIRMED'
    auth['actions'].get(session['actionId'], {})['validated'] = True
    return 204, ''


def ml3_dismiss(request):
    device, error = check_device(request)
    if error:
        return error
    session = state(request)['ml3'].get(request.match.group('session'))
    payload = body(request)
    if session is None or session['mid'] != device['mid'] or session['status'] != 'WAITING':
        return 400, {'message': 'This confirmation is no longer pending.'}
    if payload.get('nonceHash') != sha256(session['nonce'] + payload.get('mid', '') + device['m2']):
        return 400, {'message': 'This device cannot dismiss the action.'}
    session['status'] = 'CANCELED'
    return 204, ''


def ml3_devices(request):
    device, error = check_device(request)
    if error:
        return error
    devices = [d for d in state(request)['devices'].values() if d['ml3Active']]
    return 200, {'canActivateMoreMobileL3': len(devices) < MAX_ML3_DEVICES,
                 'devices': [{'appVersion': d['appVersion'], 'deviceId': d['mid'], 'isMobileL3Active': True} for d in devices]}


# Password

def password_requirements(request):
    user, password = credentials(request)
    if user not in USERS or password != state(request)['password']:
        return wrong_credentials()
    return 200, load('changePassword/password_requirements.json')


def change_password(request):
    auth = state(request)
    user, password = credentials(request)
    payload = body(request)
    if user not in USERS or password != auth['password'] or payload.get('oldPassword') != auth['password']:
        return wrong_credentials()
    new = payload.get('newPassword') or ''
    if len(new) < 8 or not any(c.isdigit() for c in new) or not any(c.isalpha() for c in new) or new == auth['password']:
        return 200, {'message': 'The new password does not meet the requirements.', 'result': False}
    auth['password'] = new
    auth['expired'] = False
    return 200, {'message': 'Your password has been changed.', 'result': True}


# Portfolios, TWINT, KYC

def get_portfolios(request):
    device, error = check_device(request)
    if error:
        return error
    return 200, {'portfoliosDetails': portfolios()}


def select_portfolio(request):
    device, error = check_device(request)
    if error:
        return error
    portfolio_id = request.match.group('id')
    if not any(p['id'] == portfolio_id for p in portfolios()):
        return 404, {'message': 'Unknown portfolio %s.' % portfolio_id}
    state(request)['selected'] = portfolio_id
    return 204, ''


def twint_authorize(request):
    device, error = check_device(request)
    if error:
        return error
    state(request)['twint'].append({'requestId': request.match.group('id'), 'mid': device['mid'], 'time': time.time()})
    return 204, ''


def kyc_info(request):
    device, error = check_device(request)
    if error:
        return error
    # The demo client's profile is up to date: no KYC deadline.
    return 200, {'person': {'id': 207845, 'profileValidations': {'kyc': None}}}


# Launch configuration and rescue file

# blocked, count and msg come from request.state['app_id'] and the rescue file's fields from
# request.state['rescue_mode'], which PUT /stand-in/app-id and /stand-in/rescue-mode set (routes/stand_in.py).

def get_id(request):
    return 200, {'additionalData': {'autorefresh': 'true'}, 'blocked': False, 'count': 0, 'msg': '',
                 'mid': secrets.token_hex(8), 'sid': secrets.token_hex(4), **request.state.get('app_id', {})}


def stats(request):
    mid = mid_of(request)
    return 200, {'additionalData': {'autorefresh': 'true'}, 'blocked': False, 'count': 0, 'msg': '',
                 'mid': mid if mid and mid != '0' else '0', 'sid': secrets.token_hex(4), **request.state.get('app_id', {})}


def rescue_mode(request):
    return 200, {**load('rescueMode/rescue_mode.json'), **request.state.get('rescue_mode', {})}


ROUTES = [
    ('POST', ROOT + r'/login$', login),
    ('GET', ROOT + r'/accountOverview$', account_overview),
    ('DELETE', ROOT + r'/device$', unlink_device),
    ('PUT', ROOT + r'/device/details$', device_details),
    ('POST', ROOT + r'/protected-actions/challenge$', action_challenge),
    ('POST', ROOT + r'/protected-actions/validate$', action_validate),
    ('GET', ROOT + r'/protected-actions/(?P<action>[^/]+)/ml3/(?P<session>[^/]+)$', action_ml3_status),
    ('PUT', ROOT + r'/l3$', activate_ml3),
    ('POST', ROOT + r'/l3/dismiss/(?P<session>[^/]+)$', ml3_dismiss),
    ('GET', ROOT + r'/devices$', ml3_devices),
    ('POST', r'^/account/trade/SmartL3\.action$', ml3_challenge),
    ('POST', r'^/account/pub/SmartL3Public\.action$', ml3_confirm),
    ('GET', ROOT + r'/password/requirements$', password_requirements),
    ('PUT', ROOT + r'/password$', change_password),
    ('GET', ROOT + r'/portfolios$', get_portfolios),
    ('PUT', ROOT + r'/portfolios/(?P<id>[^/]+)/selected$', select_portfolio),
    ('POST', ROOT + r'/twint/authorizations/(?P<id>[^/]+)$', twint_authorize),
    ('GET', r'^/sq-client-profile-mobile-service-soa/api/sq-client-profile-mobile-service-v1/info$', kyc_info),
    ('GET', r'^/mobile/android/GetId\.action$', get_id),
    ('POST', r'^/mobile/android/MStats\.action$', stats),
    ('GET', r'^/rescue_mode\.json$', rescue_mode),
]
