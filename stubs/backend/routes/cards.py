"""Cards library endpoints of the backend stand-in (base cards/api/, see
src/main/resources/cards/environment.properties): cards, overview, limits, lock/unlock,
activation, PINs, restrictions, top-ups, transactions, crypto payments, configuration, wallets and
the OTP that opens a session for the sensitive calls.

Each card's state (status, monthly limit, PIN, restrictions, spent amount) lives in
request.state['cards'], so lock/unlock, activation, limit and PIN changes show in later GETs.
Calls that carry a SessionId header need that session to have passed the OTP (code 123456, sent
by SMS) first; otherwise they get 400 INVALID_SESSION, which the app turns into an OTP request.
Activation checks the card's last four digits and expiry (MM/YY); three failures lock it out.
"""
import copy, secrets, time

BASE = r'^/cards/api/'
OTP = '123456'
OTP_LIFETIME_S = 300
# A top-up stays on hold this long after it is made, then it is booked.
TOP_UP_HOLD_S = 30
ACTIVATION_ATTEMPTS = 3
INVALID_PINS = ['0000', '0123', '1111', '1234', '2222', '2345', '3210', '3333', '3456', '4321', '4444', '4567',
                '5432', '5555', '5678', '6543', '6666', '6789', '7654', '7777', '8765', '8888', '9876', '9999']
ICON = 'https://static.cards.example/resources/static-resources/icons/'


def card(id, tag, kind, portfolio, display, name, pan, status, created, max_limit):
    return {'id': id, 'cardTag': tag, 'cardConfigType': kind, 'portfolioId': portfolio, 'displayName': display,
            'cardName': name, 'limitedPan': pan, 'masterCurrency': 'CHF', 'expiration': '12/29', 'status': status,
            'paymentCardConfigurationId': None, 'paymentCardTypeName': None, 'creationDate': created,
            'limit': 2500, 'minLimit': 0, 'maxLimit': max_limit, 'isBillable': False, 'replacementCard': None,
            'pendingOperations': None, 'cryptoPaymentSettingsAvailable': kind == 'DEBIT'}


CARDS = [
    card(1, 'PREPAID', 'PREPAID', '207845', 'SQ Debit card', 'MARQETA_SQ_DEBIT_MULTI', '6532', 'OPEN', '', 10000),
    card(2, 'SILVER_CREDIT', 'CREDIT', '207845', 'SQ Prepaid card', 'SQ Prepaid card', '6532', 'OPEN', '21/05/2020', 15000),
    card(3, 'GOLD_CREDIT', 'CREDIT', '207845', 'SQ Gold Credit card', 'SQ Gold Credit card', '6532', 'ON_CREATED', '', 25000),
    card(4, 'VIRTUAL_CREDIT', 'CREDIT', '207846', 'SQ Debit card', 'MARQETA_SQ_DEBIT_MULTI', '1245', 'FAIL_ACTIVATION', '21/05/2020', 15000),
    card(5, 'SMART_DEBIT', 'DEBIT', '207846', 'SQ Debit card', 'SQ Debit card', '1245', 'UNACTIVATED', '21/05/2020', 10000),
    card(6, 'VIRTUAL_DEBIT', 'DEBIT', '207846', 'SQ Virtual Debit card', 'SQ Virtual Debit card', '1245', 'LOCK_BY_CLIENT', '21/05/2020', 30000),
]
OLD_CARD_TAGS = {'PREPAID', 'SILVER_CREDIT', 'GOLD_CREDIT', 'VIRTUAL_CREDIT'}
TRANSACTIONS = [
    {'id': 1, 'merchantName': 'voyage privée', 'merchantAddress': '1 rue des tulipe 65456 Gland,', 'amount': 9.99,
     'currency': 'CHF', 'merchantCategory': 'travel', 'transactionDate': '2023-03-13T17:04:31', 'status': 'PENDING',
     'cryptoDetails': {'iconUrl': ICON + 'assets/SVG/EX0X00XBT000.svg', 'displayName': 'Bitcoin'}},
    {'id': 2, 'merchantName': 'darty', 'merchantAddress': '', 'amount': 5.00, 'currency': 'CHF',
     'merchantCategory': 'service', 'transactionDate': '2023-03-12T11:20:05', 'status': 'PENDING', 'cryptoDetails': None},
    {'id': 3, 'merchantName': 'amazon', 'merchantAddress': '1 rue des toutou', 'amount': 3.50, 'currency': 'CHF',
     'merchantCategory': 'shopping', 'transactionDate': '2023-03-10T09:41:52', 'status': 'COMPLETED',
     'cryptoDetails': {'iconUrl': ICON + 'assets/SVG/EX0X00XBT000.svg', 'displayName': 'Bitcoin'}},
    {'id': 4, 'merchantName': 'google', 'merchantAddress': '1 rue des google', 'amount': 13.00, 'currency': 'CHF',
     'merchantCategory': 'misc', 'transactionDate': '2023-03-08T17:04:31', 'status': 'COMPLETED', 'cryptoDetails': None},
]
PAGE_SIZE = 20
# The CVC is sent as four PNG pieces (base64), drawn on the back of the card.
CVC_IMAGES = {
    'topLeft': 'iVBORw0KGgoAAAANSUhEUgAAACcAAAAYCAYAAAB5j+RNAAABJklEQVR4Xu2UL08DQRTEW1lRUV1Zh2lyf3O5C+FDoEiqEWdRNRXlA0CCrqrAIEFhAFFTSQkOicaQmmY7FWxe5+72bs+R7C8Z0Zt5N/s2bTsdh8PhcDgcjn9DEARnvu/fQCvoF3r3PG+B5xOlVJfzbeEe9gvgEFNoB6kKPaRp2uc5W8p6OHMETr8sOUyZPrIsG/B8U6p6OKcJw/CUwl9QHkXRGC+7gF6lj89zfkcTTD2c1SDwLIq/oZH0kyTp4dmbyPy0ub26ngIIxHIbfFEvOXMgjuMT2nrGGRNNe47A0JUY2ppuBP5aZJ/YN2HTo8EGd2LohX0J/Ou/LMo+2Tdh06NByaMYumdfAj+X29v879n0aBDciNu4ZV+C7c9FgcIPZciZKup69hypzZ4AVxCBAAAAAElFTkSuQmCC',
    'topRight': 'iVBORw0KGgoAAAANSUhEUgAAACcAAAAYCAYAAAB5j+RNAAABIklEQVR4XmNgGAWjYBSMglEwCkbBKBgUwNjY+IqRkdE8ExOT2P///zOiy5MCgOaUAvFMUjDQXnV0c+AAqOA/El5rbW3Ni66GWAD06GE08whioB5HdHPgAF0xEF+zsbERRFdHDCDVcUD1N4GYH90cOABKRgHxITRNzejqiAGgpAHUX4UHn0ay4wPeKIUBS0tLTmRfA9kfyQ09XMDU1FQWaPZnqPl/gHwPdDU4gbm5uRbMcVBcj66GEgB00Hokz89ClycIgBrPIDluG7o8uQAYSr5IDvsOjClpdDUEAVBzC5IhN9DlyQVA867BzAWmsy50eaIAUHM2Usj9oLTcAwFgqLkgefgDMNSE0NUQBYC+CkFy3H+ygh8NAM3ZiGTmTHR5fAAAQzq0U7/8dNAAAAAASUVORK5CYII=',
    'bottomLeft': 'iVBORw0KGgoAAAANSUhEUgAAACcAAAAYCAYAAAB5j+RNAAABUElEQVR4Xu2Tu0rEQBSGF63EyyvYCFYK5kJI0gSLWFins1HYh9Aq1bJvINjYWFjZaWljtU9gaWEhiIiFCLJ4+Q+44ey/mSEjVjIfHFjmfGf+zDLT67UQhuFDEARfUvg95L4G/d2JK5Vl2So7JlxyGiCO1NAp9zVRFB0od1xV1Tw7JlxyGiCfq3/jivsabHqo3Dvu23DJaUDgQJ3ovq7rOXYm6AC419y34ZLTEMfxvjqR1DY7QpIkK9j0TQUcs2Oja84UeZ4vI+hJhV62nQq9I7XxJ7wNdmx0zZmB7pIMnpRluSg9ufRY68sHqf4F79EFW46RoiiWID/qQdQ7hkeoF1r/wKvd4j26YMthdwoErkO6pUGuZ9QOz7pgymFvhp97cQb5VQ9ibYy6SdN0jWd+Q1sOO0bknuF1buKF7eGkOT5qgZ2/QOdwz+PxeDwezz/mG9nz2vpcUzDFAAAAAElFTkSuQmCC',
    'bottomRight': 'iVBORw0KGgoAAAANSUhEUgAAACcAAAAYCAYAAAB5j+RNAAABJElEQVR4Xu2UrU4DQRSFG0gFBoktAkvS7k/2hwdAULsvUMIbkBBQ+wLVfYCaKpLW1WCQCB4BgyYVbc1mKWfEJjfH7Nyl8n7JqHvulzszO9vrCcIwvAuC4NCsPM8Hsq4lTdNLeGrhHHPGmyiKJo0Ig1ZFUZxyRgMcT8K3y7LsjDPeQPAsdvnFdS3wrYVvyXUVECzETt+4rgH9fXi2jQ+3cs8Zb5IkOYdwL4abcUYDhrkRp3aI43jIGW8geBGyXwx3zRkN6H+Uw+FxXXCmFffRo/nBDSRO7ZVzWuCYCl9VluUJZ1pB40buEKvGlYw4pwWeuXB+c90LGuwH65YzXaCX+sF1L1yzO3asd/yHrrjeFfg+xXArrnvhXtW/fo6GYRiGYRjH4A+Ff4NenR2fwAAAAABJRU5ErkJggg==',
}
DEBIT_ACCOUNTS = [
    {'portfolioId': '207845', 'amount': 5270.91, 'currency': 'CHF', 'accountName': 'eTrading', 'portfolioType': 'TRADING'},
    {'portfolioId': '207846', 'amount': 70.91, 'currency': 'CHF', 'accountName': 'Saving', 'portfolioType': 'SAVING'},
]
RATES_TO_CHF = {'CHF': 1.0, 'EUR': 0.96, 'USD': 0.88}
CRYPTO_METHODS = [
    {'code': 'CASH', 'name': 'Cash', 'icon': ICON + 'assets/SVG/CASH.svg', 'balance': 2000.00, 'currency': 'USD', 'availableValue': 2000.00},
    {'code': 'ETH', 'name': 'Ether', 'icon': ICON + 'assets/SVG/EX0X00ETH000.svg', 'balance': 1.00, 'currency': 'USD', 'availableValue': 1330.45},
    {'code': 'XBT', 'name': 'Bitcoin', 'icon': ICON + 'assets/SVG/EX0X00XBT000.svg', 'balance': 1.00, 'currency': 'USD', 'availableValue': 1195.42},
    {'code': 'XRP', 'name': 'Ripple', 'icon': ICON + 'assets/SVG/EX0X00XRP000.svg', 'balance': 1.00, 'currency': 'USD', 'availableValue': 1069.89},
]
FEATURE_ICON = ICON + 'cards/features/SVG/fee.svg'
CONFIGURATIONS = [
    {'cardConfigType': 'DEBIT', 'cardTag': 'SMART_DEBIT', 'feesCurrencies': ['CHF', 'EUR', 'USD'],
     'termsConditionsUrl': 'https://library.cards.example/shared-images/debit-card-general-terms-and-conditions-en',
     'feeScheduleUrl': 'https://www.cards.example/debit-card/pricing',
     'monthlyFee': {'fee': 6.9, 'currency': 'CHF', 'promotionDetails': {'fee': 0.0, 'currency': 'CHF', 'period': {'duration': 6, 'unit': 'MONTH'}}},
     'cardOrderState': 'AVAILABLE', 'apiVersion': 'V2',
     'availableFeatures': [
         {'iconKey': FEATURE_ICON, 'title': 'Mivetix Debit Mastercard®', 'descriptionList': ['Physical & digital debit card']},
         {'iconKey': FEATURE_ICON, 'title': 'Complete daily banking package',
          'descriptionList': ['5 free ATM withdrawals in CHF per month', 'Free domestic payments', 'Free SEPA payments in EUR']},
         {'iconKey': FEATURE_ICON, 'title': 'Pay in any currency',
          'descriptionList': ['13 currencies free from transaction fees under 1 single IBAN account!']}]},
    {'cardConfigType': 'DEBIT', 'cardTag': 'VIRTUAL_DEBIT', 'feesCurrencies': ['CHF', 'EUR', 'USD'],
     'termsConditionsUrl': 'https://library.cards.example/shared-images/debit-card-general-terms-and-conditions-en',
     'feeScheduleUrl': 'https://www.cards.example/debit-card/pricing', 'cardOrderState': 'AVAILABLE', 'apiVersion': 'V2',
     'availableFeatures': [
         {'iconKey': FEATURE_ICON, 'title': 'Mivetix Virtual Debit Mastercard®', 'descriptionList': ['A virtual-only debit card to bring always on your device']},
         {'iconKey': FEATURE_ICON, 'title': 'Digital daily banking package', 'descriptionList': ['Free domestic payments']}]},
]


def state(request):
    cards = request.state.get('cards')
    if cards is None:
        cards = request.state['cards'] = {
            'cards': {c['id']: copy.deepcopy(c) for c in CARDS},
            'extra': {c['id']: {'spent': 10.0, 'pin': None, 'activationFailures': 0,
                                'restrictions': {'ATM': 'OFF', 'POS': 'ON', 'INTERNET': 'ON'},
                                'crypto': 'CASH', 'topUps': []} for c in CARDS},
            'otp': {}, 'sessions': set(), 'masks': {}, 'prepared': {}, 'waitlist': set(), 'nextId': 1000,
        }
    return cards


def error(code, message=None, status=400, **details):
    if message:
        details['translatedMessage'] = message
    return status, {'code': code, 'message': message, 'details': details or None}


def find(request, key='cardId'):
    cards = state(request)
    try:
        card_id = int(request.match.group(key))
    except ValueError:
        return None, None
    if card_id not in cards['cards']:
        return None, None
    return cards['cards'][card_id], cards['extra'][card_id]


def not_found():
    return 404, {'code': 'NOT_FOUND', 'message': 'Unknown card.'}


def session_error(request):
    """None when the SessionId header names a session that passed the OTP."""
    if request.headers.get('SessionId', '') in state(request)['sessions']:
        return None
    return error('INVALID_SESSION', 'Please confirm with the code we send you.')


def body(request):
    return request.json if isinstance(request.json, dict) else {}


# Cards

def get_cards(request):
    return 200, list(state(request)['cards'].values())


def overview(request):
    item, extra = find(request)
    if item is None:
        return not_found()
    limit = float(item['limit'])
    return 200, {'cardName': item['displayName'], 'cardNumber': '**** **** **** ' + item['limitedPan'],
                 'monthlyLimit': {'text': 'Monthly limit', 'value': limit, 'currency': item['masterCurrency']},
                 'availableAmount': {'text': 'Amount available', 'value': round(max(limit - extra['spent'], 0.0), 2), 'currency': item['masterCurrency']},
                 'spentAmount': {'text': 'Spent amount', 'value': extra['spent'], 'currency': item['masterCurrency']}}


def spent_amount(request):
    item, extra = find(request)
    return (200, extra['spent']) if item else not_found()


def buying_power(request):
    item, extra = find(request)
    if item is None:
        return not_found()
    cash = round(sum(a['amount'] for a in DEBIT_ACCOUNTS if a['portfolioId'] == item['portfolioId']), 2)
    return 200, {'totalAmount': cash, 'currency': 'CHF', 'detailsList': [
        {'currency': 'CHF', 'currencyDisplayName': 'Cash', 'currencyIconLink': ICON + 'assets/SVG/CASH.svg', 'value': cash}]}


def secured_info(request):
    denied = session_error(request)
    if denied:
        return denied
    item, extra = find(request)
    if item is None:
        return not_found()
    if item['status'] != 'OPEN':
        return error('ILLEGAL_CARDS_STATUS', 'The card details are shown only for an active card.')
    return 200, {'cardId': item['id'], 'maskedName': 'DEMO CLIENT', 'maskedPan': '5355 42** **** ' + item['limitedPan'],
                 'expDate': item['expiration'], 'cvc': CVC_IMAGES}


def lock(request):
    item, _ = find(request)
    if item is None:
        return not_found()
    if item['status'] != 'OPEN':
        return error('ILLEGAL_CARDS_STATUS', 'Only an active card can be locked.')
    item['status'] = 'LOCK_BY_CLIENT'
    return 204, ''


def unlock(request):
    item, _ = find(request)
    if item is None:
        return not_found()
    if item['status'] != 'LOCK_BY_CLIENT':
        return error('ILLEGAL_CARDS_STATUS', 'Only a card you locked can be unlocked.')
    item['status'] = 'OPEN'
    return 204, ''


def activate(request):
    denied = session_error(request)
    if denied:
        return denied
    item, extra = find(request)
    if item is None:
        return not_found()
    if item['status'] not in ('UNACTIVATED', 'ON_CREATED'):
        return error('ILLEGAL_CARDS_STATUS', 'This card cannot be activated.')
    data = body(request)
    month, _, year = item['expiration'].partition('/')
    given_year = str(data.get('expirationYear', ''))[-2:]
    if data.get('lastPanDigits') == item['limitedPan'] and str(data.get('expirationMonth', '')).zfill(2) == month and given_year == year:
        item['status'] = 'OPEN'
        extra['activationFailures'] = 0
        return 204, ''
    extra['activationFailures'] += 1
    remaining = ACTIVATION_ATTEMPTS - extra['activationFailures']
    if remaining <= 0:
        item['status'] = 'FAIL_ACTIVATION'
        return error('CARD_ACTIVATION_ATTEMPTS_EXCEEDED', 'Too many wrong attempts.')
    return error('CARD_ACTIVATION_FAILED', 'The card details do not match.', remainingNumberOfAttempts=remaining)


def set_limit(item, value):
    try:
        limit = int(float(value))
    except (TypeError, ValueError):
        return error('REQUESTED_ACTION_FAILED', 'The limit must be a number.')
    if not item['minLimit'] <= limit <= item['maxLimit']:
        return error('REQUESTED_ACTION_FAILED', 'The limit must be between %d and %d.' % (item['minLimit'], item['maxLimit']))
    item['limit'] = limit
    return 204, ''


def update_limit(request):
    denied = session_error(request)
    if denied:
        return denied
    item, _ = find(request)
    return set_limit(item, body(request).get('limit')) if item else not_found()


def request_card(request):
    denied = session_error(request)
    if denied:
        return denied
    cards = state(request)
    data = body(request)
    config = next((c for c in CONFIGURATIONS if c['cardTag'] == data.get('cardTag')), None)
    if config is None or not data.get('portfolioId'):
        return error('REQUESTED_ACTION_FAILED', 'This card cannot be ordered.')
    cards['nextId'] += 1
    card_id = cards['nextId']
    virtual = config['cardTag'] == 'VIRTUAL_DEBIT'
    cards['cards'][card_id] = card(card_id, config['cardTag'], config['cardConfigType'], data['portfolioId'],
                                   'Mivetix Debit card' if not virtual else 'Mivetix Virtual Debit card',
                                   config['cardTag'], '%04d' % (card_id % 10000), 'OPEN' if virtual else 'UNACTIVATED',
                                   time.strftime('%d/%m/%Y'), 10000)
    cards['extra'][card_id] = {'spent': 0.0, 'pin': None, 'activationFailures': 0, 'crypto': 'CASH', 'topUps': [],
                               'restrictions': {'ATM': 'OFF', 'POS': 'ON', 'INTERNET': 'ON'}}
    return 200, {'cardId': card_id}


def replace(request):
    denied = session_error(request)
    if denied:
        return denied
    item, extra = find(request)
    if item is None:
        return not_found()
    if item['replacementCard']:
        return error('REQUESTED_ACTION_FAILED', 'A replacement is already on its way.')
    cards = state(request)
    cards['nextId'] += 1
    new = copy.deepcopy(item)
    new.update(id=cards['nextId'], status='UNACTIVATED', limitedPan='%04d' % (cards['nextId'] % 10000), replacementCard=None,
               creationDate=time.strftime('%d/%m/%Y'))
    cards['cards'][new['id']] = new
    cards['extra'][new['id']] = copy.deepcopy(extra)
    item['replacementCard'] = {'id': new['id'], 'status': new['status']}
    if body(request).get('reason') in ('LOST', 'STOLEN'):
        item['status'] = 'LOCK_BY_SYSTEM'
    return 200, {'cardId': new['id']}


# PIN codes: the mask has four F where the app writes the PIN digits in order.

def new_mask(request):
    cards = state(request)
    digits = [str(secrets.randbelow(10)) for _ in range(4)]
    mask = ''.join(d + 'F' for d in digits)
    mask_id = secrets.randbelow(10 ** 9)
    cards['masks'][mask_id] = mask
    return mask_id, mask


def unmask(request, data):
    mask = state(request)['masks'].pop(data.get('maskId'), None)
    masked = str(data.get('maskedPin') or '')
    if mask is None or len(masked) != len(mask):
        return None
    pin = ''.join(masked[i] for i, c in enumerate(mask) if c == 'F')
    same = all(masked[i] == c for i, c in enumerate(mask) if c != 'F')
    return pin if same and pin.isdigit() else None


def pin_mask(request):
    mask_id, mask = new_mask(request)
    return 200, {'maskId': mask_id, 'mask': mask}


def set_pin(request, item, extra):
    pin = unmask(request, body(request))
    if pin is None:
        return error('CARD_PIN_CODE_UPDATE_FAILED', 'The PIN could not be read. Please try again.')
    if pin in INVALID_PINS:
        return error('PIN_IS_WEAK', 'This PIN is too easy to guess.')
    extra['pin'] = pin
    return 204, ''


def update_pin(request):
    denied = session_error(request)
    if denied:
        return denied
    item, extra = find(request)
    return set_pin(request, item, extra) if item else not_found()


def prepare_pin(request):
    pin = unmask(request, body(request))
    if pin is None:
        return error('CARD_PIN_CODE_UPDATE_FAILED', 'The PIN could not be read. Please try again.')
    if pin in INVALID_PINS:
        return error('PIN_IS_WEAK', 'This PIN is too easy to guess.')
    cards = state(request)
    prepared_id = secrets.randbelow(10 ** 9)
    cards['prepared'][prepared_id] = pin
    return 200, {'preparedPinId': prepared_id}


# Old cards: restrictions, operations, PIN

def restrictions(request):
    item, extra = find(request)
    if item is None:
        return not_found()
    return 200, [{'restriction': name, 'status': status} for name, status in extra['restrictions'].items()]


def set_restriction(request):
    item, extra = find(request)
    if item is None:
        return not_found()
    data = body(request)
    if data.get('restriction') not in extra['restrictions'] or data.get('status') not in ('ON', 'OFF'):
        return error('REQUESTED_ACTION_FAILED', 'Unknown restriction.')
    extra['restrictions'][data['restriction']] = data['status']
    return 204, ''


def top_up_info(request):
    item, extra = find(request)
    if item is None:
        return not_found()
    pending = on_hold(extra)
    current = sum(t['amount'] for t in extra['topUps'])
    return 200, {'alert': bool(pending),
                 'alertText': 'There is currently one or several top-up action(s) on hold for this card.' if pending else None,
                 'cardLimitData': {'currency': 'CHF', 'maxAmount': 30000, 'currentAmount': current, 'openAmount': current},
                 'tooltipText': 'You can top up your prepaid card for a maximum cumulative amount of 30000.00 CHF during the last 30 days.',
                 'debitAccounts': DEBIT_ACCOUNTS, 'feeScheduleText': 'Prepaid top-up fees are detailed in the fee schedule',
                 'feeScheduleUrl': 'https://www.cards.example/debit-card/pricing'}


def top_up_check(request):
    item, extra = find(request)
    if item is None:
        return not_found()
    if item['status'] != 'OPEN':
        return error('ILLEGAL_CARDS_STATUS', 'Only an active card can be topped up.')
    return 204, ''


def on_hold(extra):
    return [t for t in extra['topUps'] if time.time() - t['at'] < TOP_UP_HOLD_S]


def check_operation(item, extra, data):
    account = next((a for a in DEBIT_ACCOUNTS if a['accountName'] == data.get('debitAccountName') or a['portfolioId'] == data.get('debitAccountName')), None)
    amount = data.get('amount')
    if account is None or not isinstance(amount, (int, float)) or amount <= 0:
        return error('REQUESTED_ACTION_FAILED', 'Please check the amount and the account.')
    if data.get('action') == 'TOP_UP':
        if on_hold(extra):
            return error('TOP_UP_ON_HOLD', 'A top-up of this card is already on hold.')
        if amount > account['amount']:
            return error('CASH_INSUFFICIENT', 'The account has not enough cash.')
        if sum(t['amount'] for t in extra['topUps']) + amount > 30000:
            return error('REQUESTED_ACTION_FAILED', 'The amount is above the top-up limit.')
    return None


def validate_top_up(request):
    item, extra = find(request)
    if item is None:
        return not_found()
    return check_operation(item, extra, body(request)) or (204, '')


def old_card_operation(request):
    item, extra = find(request)
    if item is None:
        return not_found()
    data = body(request)
    if data.get('action') == 'CREDIT_LIMIT_UPDATE':
        return set_limit(item, data.get('amount'))
    failed = check_operation(item, extra, data)
    if failed:
        return failed
    extra['topUps'].append({'amount': data['amount'], 'account': data['debitAccountName'], 'at': time.time()})
    return 204, ''


def old_pin_mask(request):
    mask_id, mask = new_mask(request)
    return 200, {'maskId': mask_id, 'mask': mask}


def old_change_pin(request):
    denied = session_error(request)
    if denied:
        return denied
    item, extra = find(request)
    return set_pin(request, item, extra) if item else not_found()


def exchange_info(request):
    data = body(request)
    base, term = data.get('baseCurrency'), data.get('termCurrency')
    if base not in RATES_TO_CHF or term not in RATES_TO_CHF or not isinstance(data.get('amount'), (int, float)):
        return error('REQUESTED_ACTION_FAILED', 'No rate for these currencies.')
    rate = round(RATES_TO_CHF[base] / RATES_TO_CHF[term], 6)
    return 200, {'debitAmount': float(data['amount']), 'debitCurrency': base,
                 'creditAmount': round(data['amount'] * rate, 2), 'creditCurrency': term, 'exchangeRate': rate}


# Transactions, crypto payments

def transactions(request):
    item, _ = find(request)
    if item is None:
        return not_found()
    data = body(request)
    rows = [t for t in TRANSACTIONS
            if (not data.get('dateFrom') or t['transactionDate'][:10] >= data['dateFrom'][:10])
            and (not data.get('dateTo') or t['transactionDate'][:10] <= data['dateTo'][:10])]
    page = int(data.get('pageIndex') or 0)
    pages = max(1, -(-len(rows) // PAGE_SIZE))
    return 200, {'content': rows[page * PAGE_SIZE:(page + 1) * PAGE_SIZE], 'totalPageCount': pages}


def crypto_assets(request):
    item, _ = find(request)
    return (200, CRYPTO_METHODS) if item else not_found()


def crypto_settings(request):
    item, extra = find(request)
    if item is None:
        return not_found()
    method = next(m for m in CRYPTO_METHODS if m['code'] == extra['crypto'])
    return 200, {'cryptoPaymentsStatus': 'CRYPTO_PAYMENTS_ALLOWED' if item['cryptoPaymentSettingsAvailable'] else 'CRYPTO_PAYMENTS_NOT_ALLOWED',
                 'defaultBalancePaymentMethod': {'code': method['code'], 'name': method['name'], 'icon': method['icon'],
                                                 'inflow': 'NONE' if method['code'] == 'CASH' else 'INFLOW'}}


def update_crypto(request):
    item, extra = find(request)
    if item is None:
        return not_found()
    code = body(request).get('code')
    if not any(m['code'] == code for m in CRYPTO_METHODS):
        return error('REQUESTED_ACTION_FAILED', 'Unknown payment method.')
    extra['crypto'] = code
    return 204, ''


# Configuration

def debit_accounts(request):
    return 200, [{'portfolioId': a['portfolioId'], 'amount': a['amount'], 'currencyDetails': {'currency': a['currency'], 'precision': 2},
                  'displayName': a['accountName']} for a in DEBIT_ACCOUNTS]


def delivery_info(request):
    config = next((c for c in CONFIGURATIONS if c['cardTag'] == request.match.group('tag')), None)
    fee = config.get('monthlyFee', {}).get('fee', 0.0) if config else 0.0
    return 200, {'firstName': 'Demo', 'lastName': 'Client',
                 'contactInfo': {'billingAddressDto': {'city': 'Gland', 'country': 'Switzerland', 'postCode': '1196',
                                                       'street': ['Chemin de la Crétaux 33']}, 'phone': '+41791234542'},
                 'requiredAmount': fee, 'currency': 'CHF'}


def available_configurations(request):
    waiting = state(request)['waitlist']
    configs = copy.deepcopy(CONFIGURATIONS)
    for config in configs:
        if config['cardTag'] in waiting:
            config['cardOrderState'] = 'WAIT_LIST'
    return 200, {'cardConfigList': configs}


def support_info(request):
    return 200, {'phones': {'CH': '+41 44 000 00 01', 'INTERNATIONAL': '+41 44 000 00 02'}}


def invalid_pins(request):
    return 200, INVALID_PINS


def tutorials(request):
    return 200, ['CARD_ORDER', 'GOOGLE_PAY', 'SAMSUNG_PAY', 'CRYPTO_SETTINGS']


def join_waitlist(request):
    state(request)['waitlist'].add(request.match.group('tag'))
    return 204, ''


# Wallet provisioning

def google_pay(request):
    item, _ = find(request)
    if item is None:
        return not_found()
    return 200, {'pushTokenizeRequest': {'displayName': item['displayName'], 'lastDigits': item['limitedPan'], 'network': 'MASTERCARD',
                                         'tokenServiceProvider': 'TOKEN_PROVIDER_MASTERCARD', 'opaquePaymentCard': secrets.token_hex(32),
                                         'address': {'name': 'Demo Client', 'phone': '+41791234542', 'street1': 'Chemin de la Crétaux 33',
                                                     'street2': '', 'postCode': '1196', 'city': 'Gland', 'state': 'VD', 'country': 'CH'}}}


def samsung_pay(request):
    item, _ = find(request)
    if item is None:
        return not_found()
    return 200, {'pushTokenizeRequest': {'cardType': item['cardConfigType'], 'displayName': item['displayName'],
                                         'extraProvisionPayload': secrets.token_hex(32), 'lastDigits': item['limitedPan'],
                                         'network': 'MASTERCARD', 'tokenServiceProvider': 'TOKEN_PROVIDER_MASTERCARD'}}


# OTP

def generate_otp(request):
    state(request)['otp']['sent'] = time.time()
    return 200, {'deliveryWay': 'SMS'}


def verify_otp(request):
    cards = state(request)
    sent = cards['otp'].get('sent')
    code = request.headers.get('X-OTP', '')
    if sent is None or not code:
        status = 'NOT_PROVIDED'
    elif time.time() - sent > OTP_LIFETIME_S:
        status = 'EXPIRED'
    elif code != OTP:
        status = 'INVALID'
    else:
        status = 'SUCCESS'
        cards['otp'].pop('sent')
        cards['sessions'].add(request.headers.get('SessionId', ''))
    return 200, {'status': status}


CARD = r'(?P<cardId>[^/]+)'
ROUTES = [
    ('GET', BASE + r'cards$', get_cards),
    ('POST', BASE + r'cards$', request_card),
    ('GET', BASE + r'card/' + CARD + r'/overview$', overview),
    ('GET', BASE + r'cards/' + CARD + r'/spent-amount$', spent_amount),
    ('GET', BASE + r'cards/' + CARD + r'/buying-power$', buying_power),
    ('GET', BASE + r'cards/' + CARD + r'/secured-info$', secured_info),
    ('PUT', BASE + r'cards/' + CARD + r'/lock$', lock),
    ('PUT', BASE + r'cards/' + CARD + r'/unlock$', unlock),
    ('POST', BASE + r'cards/' + CARD + r'/activate$', activate),
    ('PUT', BASE + r'cards/' + CARD + r'/limit$', update_limit),
    ('POST', BASE + r'cards/' + CARD + r'/replace$', replace),
    ('GET', BASE + r'cards/' + CARD + r'/pin-code-mask$', pin_mask),
    ('PUT', BASE + r'cards/' + CARD + r'/pin-code$', update_pin),
    ('GET', BASE + r'cards/pins/mask$', pin_mask),
    ('POST', BASE + r'cards/pins/preparation$', prepare_pin),
    ('POST', BASE + r'cards/' + CARD + r'/transactions/search$', transactions),
    ('GET', BASE + r'cards/' + CARD + r'/crypto-payment-assets$', crypto_assets),
    ('GET', BASE + r'cards/' + CARD + r'/crypto-payment-settings$', crypto_settings),
    ('PUT', BASE + r'cards/' + CARD + r'/crypto-payment-settings$', update_crypto),
    ('POST', BASE + r'cards/' + CARD + r'/provision/google-pay$', google_pay),
    ('POST', BASE + r'cards/' + CARD + r'/provision/samsung-pay$', samsung_pay),
    ('GET', BASE + r'card/operation/restrictions/' + CARD + r'$', restrictions),
    ('POST', BASE + r'card/operation/restrictions/' + CARD + r'$', set_restriction),
    ('GET', BASE + r'card/operation/request/topUpDialog/' + CARD + r'$', top_up_info),
    ('GET', BASE + r'card/operation/request/topUpCheck/' + CARD + r'$', top_up_check),
    ('POST', BASE + r'card/operation/request/validate/' + CARD + r'$', validate_top_up),
    ('POST', BASE + r'card/operation/request/exchangeInfo$', exchange_info),
    ('POST', BASE + r'card/operation/request/' + CARD + r'$', old_card_operation),
    ('GET', BASE + r'card/operation/creation/mask$', old_pin_mask),
    ('POST', BASE + r'card/operation/changePin/' + CARD + r'$', old_change_pin),
    ('GET', BASE + r'configuration/cards/(?P<tag>[^/]+)/portfolios$', debit_accounts),
    ('GET', BASE + r'configuration/cards/(?P<tag>[^/]+)/delivery-info$', delivery_info),
    ('GET', BASE + r'configuration/cards/available$', available_configurations),
    ('GET', BASE + r'configuration/support-info$', support_info),
    ('GET', BASE + r'configuration/invalid-pin-codes$', invalid_pins),
    ('GET', BASE + r'configuration/tutorials$', tutorials),
    ('POST', BASE + r'audit/waitlist/(?P<tag>[^/]+)$', join_waitlist),
    ('POST', BASE + r'otp$', generate_otp),
    ('PATCH', BASE + r'otp$', verify_otp),
]
