"""Payments endpoints of the backend stand-in (the payments library's PaymentsApi, base
.../mobile-payments-gateway/api/).

Debit accounts, payments, beneficiaries and the eBill registration live in request.state['payments']:
validated payments wait there for their creation, created payments are listed with status PENDING,
deleted ones stay listed with status DELETED, and each creation adds its beneficiary. Shapes follow
the DTOs of com.mivetix.payments.data.datasource.model. String and Boolean answers are plain text
(the library's Retrofit reads them with the scalars converter first). Status codes 401, 403, 409,
440, 442 and 451 mean login or app-update problems to the library, so errors use 400/404/422; 480
asks for the step-up (extra authentication) before a payment is created.
"""
import datetime, os, re, sys, threading, unicodedata, urllib.parse, uuid
from decimal import Decimal, ROUND_HALF_UP

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from _pdf import pdf  # noqa: E402
import auth  # noqa: E402  (its protected actions, kept in the same request.state)

PREFIX = r'^/mobile-payments-gateway/api/v1'
LOCK = threading.RLock()

CURRENCIES = {'CHF': 2, 'EUR': 2, 'USD': 2, 'GBP': 2, 'JPY': 0, 'AED': 2}
CHF_PER_UNIT = {'CHF': Decimal('1'), 'EUR': Decimal('0.95'), 'USD': Decimal('0.88'), 'GBP': Decimal('1.11'),
                'JPY': Decimal('0.0059'), 'AED': Decimal('0.24')}
COUNTRIES = ['CH', 'LI', 'DE', 'FR', 'IT', 'AT', 'NL', 'ES', 'GB', 'US']
PAYMENT_TYPES = ['SWISS', 'QR', 'EBILL', 'FOREIGN']
FOREIGN_FEE_CHF = Decimal('5')
BANKS = {'00762': 'Example Cantonal Bank', '31989': 'Sample Savings Bank', '04835': 'Model Private Bank',
         '08390': 'Demo Alpine Bank', '30000': 'Sample Postal Bank'}
HOLIDAYS = {(1, 1), (1, 2), (8, 1), (12, 25), (12, 26)}


# IBAN and QR reference helpers

def iban_check(country, bban):
    digits = ''.join(str(int(c, 36)) for c in bban + country + '00')
    return '%s%02d%s' % (country, 98 - int(digits) % 97, bban)


def iban_valid(iban):
    iban = re.sub(r'\s', '', iban or '').upper()
    if not re.fullmatch(r'[A-Z]{2}\d{2}[A-Z0-9]{10,30}', iban):
        return False
    return int(''.join(str(int(c, 36)) for c in iban[4:] + iban[:4])) % 97 == 1


def qr_iban(iban):
    return iban[:2] in ('CH', 'LI') and 30000 <= int(iban[4:9]) <= 31999


def mod10(digits):
    carry = 0
    for d in digits:
        carry = [0, 9, 4, 6, 8, 2, 7, 1, 3, 5][(carry + int(d)) % 10]
    return str((10 - carry) % 10)


def qr_reference(base):
    base = base.zfill(26)
    return base + mod10(base)


def qr_reference_valid(reference):
    reference = re.sub(r'\s', '', reference or '')
    return bool(re.fullmatch(r'\d{27}', reference)) and mod10(reference[:26]) == reference[26]


def plain(text):
    return ''.join(c for c in unicodedata.normalize('NFD', text or '') if not unicodedata.combining(c)).lower()


def money(value, currency):
    return Decimal(value).quantize(Decimal(1).scaleb(-CURRENCIES.get(currency, 2)), ROUND_HALF_UP)


def number(value):
    """Amounts go out as JSON numbers (the library reads them into BigDecimal)."""
    return float(value) if value is not None else None


def now():
    return datetime.datetime.now(datetime.timezone.utc).astimezone().replace(microsecond=0).isoformat()


def error(status, code, issues=(), message=None):
    return status, {'code': code, 'details': [{'field': f, 'error': e} for f, e in issues],
                    'message': message or code.replace('_', ' ').capitalize()}


# State

def seed():
    today = datetime.date.today()
    accounts = [
        {'accountNumber': '40512', 'displayName': 'Private account CHF', 'currency': 'CHF', 'amount': Decimal('8420.35'),
         'iban': iban_check('CH', '08390000040512000')},
        {'accountNumber': '40513', 'displayName': 'Savings account EUR', 'currency': 'EUR', 'amount': Decimal('2201.45'),
         'iban': iban_check('CH', '08390000040513000')},
        {'accountNumber': '40514', 'displayName': 'Trading account USD', 'currency': 'USD', 'amount': Decimal('1530.00'),
         'iban': iban_check('CH', '08390000040514000')},
    ]
    people = [
        ('Anna Muster', iban_check('CH', '00762011623852957'), 'SWISS', 'Bahnhofstrasse 12\n8001 Zurich', 'CH', 'CHF', None),
        ('John Smith', iban_check('CH', '31989000007611146'), 'QR', 'Rue du Lac 4\n1003 Lausanne', 'CH', 'CHF',
         qr_reference('21000000000313947143000901')),
        ('Peter Beispiel', iban_check('CH', '04835011623852958'), 'SWISS', 'Via Nassa 7\n6900 Lugano', 'CH', 'CHF', None),
        ('Lucía Ejemplo', iban_check('NL', 'INGB0001234567'), 'FOREIGN', 'Keizersgracht 100\n1015 Amsterdam', 'NL', 'EUR', None),
    ]
    beneficiaries = [{'iban': iban, 'name': name, 'bankName': bank_name(iban), 'paymentType': kind,
                      'creationDate': (datetime.datetime.now().astimezone() - datetime.timedelta(days=90 - 10 * i))
                      .replace(microsecond=0).isoformat(),
                      'referenceNumber': reference, 'address': address, 'amount': None, 'country': country,
                      'currency': currency} for i, (name, iban, kind, address, country, currency, reference) in enumerate(people)]
    rows = [
        # (beneficiary index, amount, currency, type, days from today, status, source, reason)
        (1, '220.40', 'CHF', 'QR', -40, 'EXECUTED', 'EBILL', 'Electricity bill'),
        (0, '1250.00', 'CHF', 'SWISS', -31, 'EXECUTED', None, 'Rent'),
        (3, '310.00', 'EUR', 'FOREIGN', -20, 'EXECUTED', None, 'Holiday flat'),
        (2, '89.90', 'CHF', 'SWISS', -12, 'REJECTED', None, 'Membership fee'),
        (1, '64.15', 'CHF', 'QR', -2, 'PROCESSING', None, 'Phone bill'),
        (0, '1250.00', 'CHF', 'SWISS', 5, 'PENDING', None, 'Rent'),
        (2, '45.00', 'CHF', 'SWISS', 12, 'STAND_BY', None, 'Magazine subscription'),
    ]
    payments = []
    for pid, (b, amount, currency, kind, days, status, source, reason) in enumerate(rows, start=1):
        ben, value_date = beneficiaries[b], business_day(today + datetime.timedelta(days=days))
        created = datetime.datetime.combine(value_date - datetime.timedelta(days=3), datetime.time(9, 30)).astimezone()
        payments.append({
            'amountInPaymentCurrency': Decimal(amount), 'beneficiaryName': ben['name'],
            'paymentCurrency': {'currency': currency, 'precision': CURRENCIES[currency]}, 'paymentId': pid,
            'paymentType': kind, 'paymentSource': source, 'valueDate': value_date.isoformat(), 'status': status,
            'bankName': ben['bankName'], 'beneficiaryIban': ben['iban'], 'beneficiaryAccount': None,
            'beneficiaryAddress': ben['address'], 'beneficiaryCountry': ben['country'], 'dateIn': created.isoformat(),
            'feesInPaymentCurrency': money(FOREIGN_FEE_CHF / CHF_PER_UNIT[currency], currency) if kind == 'FOREIGN' else Decimal('0'),
            'lastStatusUpdate': created.isoformat(), 'referenceNumber': ben['referenceNumber'] if kind == 'QR' else None,
            'reasonForPayment': reason,
            'rejectionReason': 'The beneficiary account is closed.' if status == 'REJECTED' else None,
            'debitAccountNumber': '40512' if currency == 'CHF' else '40513', 'debitAmount': None})
    return {'accounts': accounts, 'beneficiaries': beneficiaries, 'payments': payments, 'next_id': len(payments) + 1,
            'operations': {}, 'ebill': {'billStatus': 'NOT_REGISTERED', 'eligibleBillerCount': 3, 'subscriptions': []}}


def gateway(request):
    """The answers that PUT /stand-in/payments-gateway puts over the defaults (routes/stand_in.py)."""
    return request.state.get('payments_gateway', {})


def version(text):
    return tuple(int(n) for n in re.findall(r'\d+', text or ''))


def up_to_date(handler):
    """A library whose Payment-Module-Version is below the gateway's minModuleVersion gets 409 (app update)."""
    def answer(request):
        if version(request.headers.get('Payment-Module-Version')) < version(gateway(request).get('minModuleVersion')):
            return error(409, 'MODULE_VERSION_NOT_SUPPORTED', message='This app version is no longer supported.')
        return handler(request)
    return answer


def business_day(date):
    while date.weekday() >= 5 or (date.month, date.day) in HOLIDAYS:
        date += datetime.timedelta(days=1)
    return date


def state(request):
    with LOCK:
        if 'payments' not in request.state:
            request.state['payments'] = seed()
    return request.state['payments']


def bank_name(iban):
    if iban[:2] in ('CH', 'LI'):
        return BANKS.get(iban[4:9], 'Bank %s' % iban[4:9].lstrip('0'))
    return {'NL': 'Example Bank Netherlands', 'DE': 'Beispielbank AG', 'FR': 'Banque Exemple'}.get(iban[:2], 'Bank in %s' % iban[:2])


def payment_type_of(iban):
    if iban[:2] in ('CH', 'LI'):
        return 'QR' if qr_iban(iban) else 'SWISS'
    return 'FOREIGN'


def unavailable_dates(days=120):
    today = datetime.date.today()
    dates = [today + datetime.timedelta(days=n) for n in range(-1, days)]
    return [d for d in dates if d.weekday() >= 5 or (d.month, d.day) in HOLIDAYS]


def next_available(date):
    return business_day(max(date, datetime.date.today()))


def payment_view(payment):
    view = {k: v for k, v in payment.items() if k not in ('debitAccountNumber', 'debitAmount')}
    view['amountInPaymentCurrency'] = number(view['amountInPaymentCurrency'])
    view['feesInPaymentCurrency'] = number(view['feesInPaymentCurrency'])
    return view


def beneficiary_view(beneficiary):
    return dict(beneficiary, amount=number(beneficiary['amount']))


# Configuration

def arg(request, name):
    values = request.query.get(name)
    return values[0] if values else None


def currencies(request):
    kind = arg(request, 'paymentType')
    codes = ['CHF', 'EUR'] if kind in ('SWISS', 'QR', 'BVR', 'CAC', 'CAC_SIMPLE') else list(CURRENCIES)
    return 200, [{'currency': c, 'precision': CURRENCIES[c]} for c in codes]


def debit_accounts(request):
    return 200, [{'accountNumber': a['accountNumber'], 'displayName': a['displayName'],
                  'currencyDetails': {'currency': a['currency'], 'precision': CURRENCIES[a['currency']]},
                  'amount': number(a['amount'])} for a in state(request)['accounts']]


def cost_sharings(request):
    if arg(request, 'paymentType') != 'FOREIGN':
        return 200, {}
    return 200, {c: ['SHARED'] if c == 'EUR' else ['OUR', 'SHARED', 'BENEFICIARY'] for c in CURRENCIES if c != 'CHF'}


def unavailable(request):
    return 200, [d.isoformat() for d in unavailable_dates()]


def validate_iban(request):
    iban = re.sub(r'\s', '', urllib.parse.unquote(request.match.group(1))).upper()
    if not iban_valid(iban):
        return error(400, 'VALIDATION_ERROR', [('iban', 'IBAN_INVALID_FORMAT')], 'The IBAN is not valid.')
    return 200, {'iban': iban, 'paymentType': payment_type_of(iban), 'bankName': bank_name(iban)}


# Payments

def check_payment(data, payments):
    """Issues of a SwissPaymentDto, as (field, error) pairs, and the debit account."""
    issues = []
    iban = re.sub(r'\s', '', data.get('beneficiaryIban') or '').upper()
    account = next((a for a in payments['accounts'] if a['accountNumber'] == data.get('debitAccountNumber')), None)
    try:
        amount = Decimal(str(data.get('amount')))
    except Exception:
        amount = Decimal(0)
    currency = data.get('paymentCurrency')
    if not iban_valid(iban):
        issues.append(('beneficiaryIban', 'IBAN_INVALID_FORMAT'))
    elif iban[:2] in ('CH', 'LI') and iban[4:9] not in BANKS:
        issues.append(('beneficiaryIban', 'IBAN_INVALID_BANK'))
    elif any(a['iban'] == iban for a in payments['accounts']):
        issues.append(('beneficiaryIban', 'CREDIT_CLIENT_IS_SAME'))
    if amount <= 0:
        issues.append(('amount', 'AMOUNT_NOT_HIGHER_THAN_ZERO'))
    if account is None or currency not in CURRENCIES:
        issues.append(('paymentCurrency', 'BAD_CURRENCY_COUPLE'))
    elif amount > 0 and account['currency'] != currency and amount * CHF_PER_UNIT[currency] < 1:
        issues.append(('amount', 'MULTI_CURRENCY_AMOUNT_TOO_LOW'))
    if iban_valid(iban) and qr_iban(iban) and not qr_reference_valid(data.get('referenceNumber')):
        issues.append(('referenceNumber', 'REFERENCE_NUMBER_NOT_VALID'))
    try:
        date = datetime.date.fromisoformat((data.get('executionDate') or '')[:10])
    except ValueError:
        date = datetime.date.today() - datetime.timedelta(days=1)
    if next_available(date) != date:
        issues.append(('OPS_EXECUTION_DATE', next_available(date).isoformat()))
    return issues, account, iban, amount


def price(account, amount, currency, iban):
    credit_chf = amount * CHF_PER_UNIT[currency]
    fees_chf = FOREIGN_FEE_CHF if payment_type_of(iban) == 'FOREIGN' else Decimal(0)
    debit = account['currency']
    return {'paymentPriceInDebitCurrency': money((credit_chf + fees_chf) / CHF_PER_UNIT[debit], debit),
            'feesAmountInCreditCurrency': money(fees_chf / CHF_PER_UNIT[currency], currency),
            'feesAmountInDebitCurrency': money(fees_chf / CHF_PER_UNIT[debit], debit),
            'debitCurrency': {'currency': debit, 'precision': CURRENCIES[debit]},
            'creditCurrency': {'currency': currency, 'precision': CURRENCIES[currency]}}


def validate_payment(request):
    data, payments = request.json or {}, state(request)
    issues, account, iban, amount = check_payment(data, payments)
    if issues:
        return error(400, 'VALIDATION_ERROR', issues, 'The payment could not be validated.')
    details = price(account, amount, data['paymentCurrency'], iban)
    if details['paymentPriceInDebitCurrency'] > account['amount']:
        return error(400, 'UNKNOWN_VALIDATION_ERROR', [('amount', 'UNKNOWN_VALIDATION_ERROR')],
                     'The balance of the debit account is too low.')
    operation_id = str(uuid.uuid4())
    with LOCK:
        payments['operations'][operation_id] = {'payment': dict(data, beneficiaryIban=iban), 'price': details}
    return 200, {'paymentPriceDetails': {k: number(v) if isinstance(v, Decimal) else v for k, v in details.items()},
                 'operationId': operation_id}


def create_payment(request):
    payments, body = state(request), request.json or {}
    if body.get('operationId') not in payments['operations']:
        return error(400, 'UNKNOWN_OPERATION', message='The payment must be validated again.')
    # Step-up: the 480 naming a protected action to validate with the auth stand-in, unless the
    # request carries a validated one (x-validated-action-id) of this device.
    answer = auth.protect(request, {'mid': auth.mid_of(request)}, 'payment')
    if answer:
        return answer
    with LOCK:
        operation = payments['operations'].pop(body.get('operationId'), None)
    if operation is None:
        return error(400, 'UNKNOWN_OPERATION', message='The payment must be validated again.')
    data = body.get('swissPaymentDTO') or operation['payment']
    issues, account, iban, amount = check_payment(data, payments)
    if issues:
        return error(400, 'VALIDATION_ERROR', issues, 'The payment could not be validated.')
    currency, details, stamp = data['paymentCurrency'], operation['price'], now()
    with LOCK:
        account['amount'] -= details['paymentPriceInDebitCurrency']
        payment_id = payments['next_id']
        payments['next_id'] += 1
        payments['payments'].append({
            'amountInPaymentCurrency': money(amount, currency), 'beneficiaryName': data.get('beneficiaryName') or '',
            'paymentCurrency': {'currency': currency, 'precision': CURRENCIES[currency]}, 'paymentId': payment_id,
            'paymentType': payment_type_of(iban), 'paymentSource': None, 'valueDate': data['executionDate'][:10],
            'status': 'PENDING', 'bankName': bank_name(iban), 'beneficiaryIban': iban, 'beneficiaryAccount': None,
            'beneficiaryAddress': data.get('beneficiaryAddress'), 'beneficiaryCountry': data.get('beneficiaryCountry') or iban[:2],
            'dateIn': stamp, 'feesInPaymentCurrency': details['feesAmountInCreditCurrency'], 'lastStatusUpdate': stamp,
            'referenceNumber': data.get('referenceNumber'), 'reasonForPayment': data.get('reasonForPayment'),
            'rejectionReason': None, 'debitAccountNumber': account['accountNumber'],
            'debitAmount': details['paymentPriceInDebitCurrency']})
        known = next((b for b in payments['beneficiaries'] if b['iban'] == iban), None)
        if known is None:
            known = {'iban': iban, 'name': data.get('beneficiaryName') or '', 'bankName': bank_name(iban),
                     'paymentType': payment_type_of(iban), 'creationDate': stamp, 'referenceNumber': None,
                     'address': data.get('beneficiaryAddress'), 'amount': None,
                     'country': data.get('beneficiaryCountry') or iban[:2], 'currency': currency}
            payments['beneficiaries'].append(known)
        known.update({'amount': money(amount, currency), 'currency': currency, 'referenceNumber': data.get('referenceNumber')})
    return 200, str(payment_id)


def find_payment(request, group=1):
    try:
        payment_id = int(request.match.group(group))
    except ValueError:
        return None
    return next((p for p in state(request)['payments'] if p['paymentId'] == payment_id), None)


def delete_payment(request):
    payment = find_payment(request)
    if payment is None:
        return error(404, 'PAYMENT_NOT_FOUND', message='No such payment.')
    if payment['status'] not in ('PENDING', 'STAND_BY'):
        return error(422, 'PAYMENT_NOT_DELETABLE', message='Only pending payments can be deleted.')
    with LOCK:
        payment.update({'status': 'DELETED', 'lastStatusUpdate': now()})
        account = next((a for a in state(request)['accounts'] if a['accountNumber'] == payment['debitAccountNumber']), None)
        if account is not None and payment['debitAmount'] is not None:
            account['amount'] += payment['debitAmount']
    return 200, ''


def search_day(text):
    try:
        return datetime.datetime.fromisoformat(text.replace('Z', '+00:00')).date() if text else None
    except ValueError:
        return None


def search_payments(request):
    body = request.json or {}
    date_from, date_to = search_day(body.get('dateFrom')), search_day(body.get('dateTo'))
    items = [p for p in state(request)['payments']
             if (date_from is None or p['valueDate'] >= date_from.isoformat())
             and (date_to is None or p['valueDate'] <= date_to.isoformat())]
    field = body.get('sortField') or 'VALUE_DATE'
    key = {'AMOUNT': lambda p: p['amountInPaymentCurrency'], 'DATE_IN': lambda p: p['dateIn'] or ''}.get(field, lambda p: p['valueDate'])
    items.sort(key=lambda p: (key(p), p['paymentId']), reverse=(body.get('sortDirection') or 'DESC') == 'DESC')
    size = max(int(body.get('pageSize') or 20), 1)
    page = max(int(body.get('pageNumber') or 0), 0)
    return 200, {'content': [payment_view(p) for p in items[page * size:(page + 1) * size]], 'totalCount': len(items)}


def search_beneficiaries(request):
    text = plain((request.json or {}).get('searchString')).strip()
    items = state(request)['beneficiaries']
    if text:
        items = [b for b in items if text in plain(b['name']) or text.replace(' ', '') in plain(b['iban'])]
    return 200, {'beneficiaries': [beneficiary_view(b) for b in items]}


# eBill

def portal_url(request):
    return 'http://%s/mobile-payments-gateway/ebill-portal' % (request.headers.get('Host') or '127.0.0.1:8765')


def ebill_status(request):
    ebill = state(request)['ebill']
    return 200, {'billStatus': gateway(request).get('billStatus', ebill['billStatus']),
                 'eligibleBillerCount': ebill['eligibleBillerCount']}


def deactivate_ebill(request):
    with LOCK:
        state(request)['ebill'].update({'billStatus': 'NOT_REGISTERED', 'subscriptions': []})
    return 200, ''


def ebill_compatible(request):
    payment = find_payment(request)
    if payment is None:
        return error(404, 'PAYMENT_NOT_FOUND', message='No such payment.')
    if payment['paymentType'] != 'QR' or payment['paymentSource'] == 'EBILL':
        return error(422, 'EBILL_NOT_COMPATIBLE', message='This biller does not send eBills.')
    return 200, ''


def ebill_subscribe(request):
    payment, ebill = find_payment(request), state(request)['ebill']
    if payment is None:
        return error(404, 'PAYMENT_NOT_FOUND', message='No such payment.')
    if ebill['billStatus'] != 'REGISTERED':
        return 200, {'subscriptionCompleted': False, 'subscriptionUrl': portal_url(request)}
    with LOCK:
        if payment['beneficiaryName'] not in ebill['subscriptions']:
            ebill['subscriptions'].append(payment['beneficiaryName'])
    return 200, {'subscriptionCompleted': True, 'subscriptionUrl': None}


def ebill_portal(request):
    ebill = state(request)['ebill']
    if request.path.endswith('/register'):
        with LOCK:
            ebill['billStatus'] = 'REGISTERED'
    billers = ''.join('<li>%s</li>' % name for name in ebill['subscriptions']) or '<li>No biller yet</li>'
    action = ('<p>You are registered for eBill.</p>' if ebill['billStatus'] == 'REGISTERED' else
              '<p><a href="/mobile-payments-gateway/ebill-portal/register">Register for eBill</a></p>')
    return 200, ('<!DOCTYPE html><html><head><meta charset="utf-8"><title>eBill</title></head><body>'
                 '<h1>eBill portal</h1>%s<h2>Billers</h2><ul>%s</ul></body></html>' % (action, billers))


# Payment notices

def notice_ready(request):
    payment = find_payment(request)
    return 200, 'true' if payment is not None and payment['status'] == 'EXECUTED' else 'false'


def notice(request):
    payment = find_payment(request)
    if payment is None or payment['status'] != 'EXECUTED':
        return error(404, 'NOTICE_NOT_FOUND', message='No payment notice for this payment.')
    p = payment
    return 200, pdf(['Payment notice', '', 'Payment no. %d' % p['paymentId'], 'Value date: %s' % p['valueDate'],
                     'Beneficiary: %s' % plain(p['beneficiaryName']).title(), 'IBAN: %s' % (p['beneficiaryIban'] or ''),
                     'Amount: %s %s' % (p['paymentCurrency']['currency'], p['amountInPaymentCurrency']),
                     'Fees: %s' % p['feesInPaymentCurrency'], 'Reason: %s' % plain(p['reasonForPayment'] or '')])


ROUTES = [
    ('GET', PREFIX + r'/banks/iban/([^/]+)$', validate_iban),
    ('GET', PREFIX + r'/payments/configuration/payment-types$',
     lambda request: (200, gateway(request).get('paymentTypes', PAYMENT_TYPES))),
    ('GET', PREFIX + r'/payments/configuration/countries$', lambda request: (200, COUNTRIES)),
    ('GET', PREFIX + r'/payments/configuration/currencies$', currencies),
    ('GET', PREFIX + r'/payments/configuration/debit-accounts$', debit_accounts),
    ('GET', PREFIX + r'/payments/configuration/cost-sharings$', cost_sharings),
    ('GET', PREFIX + r'/payments/dates/unavailable$', unavailable),
    ('POST', PREFIX + r'/payments/swiss/validate$', validate_payment),
    ('POST', PREFIX + r'/payments/swiss/create$', create_payment),
    ('POST', PREFIX + r'/payments/search$', search_payments),
    ('POST', PREFIX + r'/payments/beneficiaries/search$', search_beneficiaries),
    ('DELETE', PREFIX + r'/payments/(-?\d+)$', delete_payment),
    ('GET', PREFIX + r'/ebill/portal-url$', lambda request: (200, portal_url(request))),
    ('GET', PREFIX + r'/ebill/status$', ebill_status),
    ('DELETE', PREFIX + r'/ebill$', deactivate_ebill),
    ('POST', PREFIX + r'/payments/([^/]+)/ebill/subscribe$', ebill_subscribe),
    ('GET', PREFIX + r'/payments/([^/]+)/ebill/compatible$', ebill_compatible),
    ('GET', PREFIX + r'/documents/payments-invoices/(-?\d+)/ready$', notice_ready),
    ('GET', PREFIX + r'/documents/payments-invoices/(-?\d+)$', notice),
    ('GET', r'^/mobile-payments-gateway/ebill-portal(?:/register)?$', ebill_portal),
]
ROUTES = [(m, p, up_to_date(h) if p.startswith(PREFIX) else h) for m, p, h in ROUTES]
