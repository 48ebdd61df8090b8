"""Onboarding endpoints of the backend stand-in: the sign-up gateway (base .../signups-gateway/api/,
SignUpStandardApi, SignUpAuthApi, IntegrityApi) and the onboarding gateway (base
.../onboarding-gateway/api/, DaoStandardApi, DaoSessionApi and the Apollo 2 GraphQL endpoint
.../onboarding-gateway/api/queries, answered by the operationName of the posted body).

The applicant's progress lives in request.state['onboarding']: sign-up form values and completion,
password and username, e-mail and its confirmations, OTPs and verified sessions, uploaded documents
(identification, proof of residence, clarification files), signed contracts, first deposit,
additional questions and clarifications. Codes sent by OTP and confirmation e-mails land in an
outbox (GET /onboarding-gateway/outbox, the applicant's mailbox and phone) and on stderr.
String answers are JSON strings (the sign-up Retrofit asks Moshi before the scalars converter).
"""
import base64, datetime, json, os, random, re, sys, threading, time, unicodedata, uuid

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
from _pdf import pdf  # noqa: E402

ASSETS = os.path.normpath(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..', '..', 'src', 'main', 'assets'))
SIGNUP = r'^/signups-gateway/api'
DAO = r'^/onboarding-gateway/api'
LOCK = threading.RLock()
FORMS = {'signup-new-customer': 'mobile-signups-forms-pages.json',
         'signup-existing-customer': 'mobile-signups-auth-forms-pages.json'}
ERROR_TEXTS = {'error.required': 'Please fill in this field.', 'error.maxLength': 'This entry is too long.',
               'error.format': 'Please check this entry.', 'error.legalAge': 'You must be at least 18 years old.'}
OTP_VALIDITY_S, OTP_MAX_ATTEMPTS = 600, 3
CONFIGURATIONS = {'DOC_MAX_SIZE_BYTES': str(8 * 1024 * 1024)}
ID_GROUPS = {'ID_CARD': ['ID_CARD_FRONT_ONLINE', 'ID_CARD_BACK_ONLINE', 'SELFIE_ONLINE'],
             'PASSPORT': ['PASSPORT_ONLINE', 'PASSPORT_SIGNATURE_ONLINE', 'SELFIE_ONLINE']}
CATEGORIES = {c for group in ID_GROUPS.values() for c in group} | {'PROOF_OF_DOMICILE', 'ADDITIONAL'}
FIRST_DEPOSIT_COUNTRIES = ['ch', 'li', 'de', 'at', 'fr', 'it']
QUESTIONS_PATH = '/onboarding-gateway/additional-questions'


def load(name):
    with open(os.path.join(ASSETS, name), encoding='utf-8') as file:
        return json.load(file)


def now():
    return datetime.datetime.now().astimezone().replace(microsecond=0).isoformat()


def rest_error(status, code, message):
    """RestErrorDto body; the codes are RestMessageErrorCodeDto or the sign-up gateway's codes."""
    return status, {'message': message, 'code': code}


def seed():
    return {
        'signup': {'values': {}, 'completed': False, 'signupId': None, 'password': None, 'username': None},
        'auth': {'values': {}, 'submitted': False, 'accountCreated': False},
        'email': {'address': 'anna.muster@example.com', 'confirmationsSent': 0, 'confirmed': False},
        'challenges': [], 'otp': {}, 'sessions': [], 'documents': [], 'outbox': [],
        'firstDeposit': {'submitted': False},
        'questions': {'answers': None},
        'contracts': [
            {'documentId': 101, 'name': 'ACCOUNT_AGREEMENT', 'translatedContractName': 'Account agreement',
             'fileName': 'account_agreement.pdf', 'category': 'CONTRACT', 'status': 'OK', 'signedAt': None},
            {'documentId': 102, 'name': 'GENERAL_TERMS', 'translatedContractName': 'General terms and conditions',
             'fileName': 'general_terms.pdf', 'category': 'CONTRACT', 'status': 'OK', 'signedAt': None},
            {'documentId': 103, 'name': 'DATA_PROTECTION', 'translatedContractName': 'Data protection declaration',
             'fileName': 'data_protection.pdf', 'category': 'CONTRACT', 'status': 'OK', 'signedAt': None},
        ],
        'clarifications': [
            {'clarificationId': 'CLR-1001', 'title': 'Origin of funds', 'type': 'QUESTIONS_UPLOAD', 'status': 'NEW',
             'body': [{'elementType': 'TEXT', 'text': 'Please tell us where the funds you will invest come from '
                       'and add a [b]document[/b] showing it, e.g. a salary slip less than 6 months old.', 'url': None}],
             'answer': None, 'fileNames': None},
            {'clarificationId': 'CLR-1002', 'title': 'Signed form by post', 'type': 'POST', 'status': 'NEW',
             'body': [{'elementType': 'TEXT', 'text': 'Please sign the tax residence form and send it to:', 'url': None},
                      {'elementType': 'LINK', 'text': 'Tax residence form', 'url': 'https://www.example.com/forms/tax-residence.pdf'},
                      {'elementType': 'ADDRESS', 'text': 'Example Bank SA<br>Account opening<br>Case Postale 100<br>1000 Sampletown', 'url': None}],
             'answer': None, 'fileNames': None},
        ],
    }


def state(request):
    with LOCK:
        if 'onboarding' not in request.state:
            request.state['onboarding'] = seed()
    return request.state['onboarding']


def send(request, channel, text):
    message = {'channel': channel, 'time': now(), 'text': text}
    state(request)['outbox'].append(message)
    print('[onboarding outbox] %s: %s' % (channel, text), file=sys.stderr, flush=True)


def json_string(value):
    return json.dumps(value)


# Sign-up forms

def form_fields(form):
    def walk(items):
        for item in items or []:
            if item.get('validations'):
                yield item
            yield from walk(item.get('content'))
    return list(walk(form['schema'].get('content')))


def birth_date(value):
    for parse in (lambda v: datetime.date.fromisoformat(v[:10]), lambda v: datetime.datetime.strptime(v, '%d.%m.%Y').date(),
                  lambda v: datetime.date.fromtimestamp(int(v) / 1000)):
        try:
            return parse(value)
        except (ValueError, OverflowError, OSError):
            pass
    return None


def field_error(field, value):
    rules = field['validations']
    if value is None or value == '' or (field.get('type') == 'CHECKBOX' and str(value).lower() != 'true'):
        return 'signup/error.required' if rules.get('isRequired') else None
    if rules.get('maxLength') and len(value) > rules['maxLength']:
        return 'signup/error.maxLength'
    for fmt in rules.get('formats') or []:
        if fmt == 'latin1' and not all(ord(c) < 256 for c in value):
            return 'signup/error.format'
        if fmt == 'alphaNum' and not re.fullmatch(r'[A-Za-z0-9 ]+', value):
            return 'signup/error.format'
        if fmt == 'email' and not re.fullmatch(r'[^@\s]+@[^@\s]+\.[A-Za-z]{2,}', value):
            return 'signup/error.format'
        if fmt == 'legalAgeBirthdate':
            born, today = birth_date(value), datetime.date.today()
            if born is None:
                return 'signup/error.format'
            if (today.year - born.year - ((today.month, today.day) < (born.month, born.day))) < 18:
                return 'signup/error.legalAge'
    return None


def submitted_values(body):
    values = {}
    for item in (body or {}).get('formFields') or []:
        value = item.get('value')
        if value is None and item.get('values') is not None:
            value = ','.join(item['values'])
        if value is None and item.get('phoneValue'):
            value = '%s%s' % (item['phoneValue'].get('code') or '', item['phoneValue'].get('number') or '')
        values[item.get('id')] = value
    return values


def validation_errors(form_id, values):
    form = load(FORMS[form_id])
    return [{'id': f['id'], 'errorKey': e} for f in form_fields(form) if (e := field_error(f, values.get(f['id'])))]


def form_id(request):
    form = 'signup-existing-customer' if '/signups/auth/' in request.path else 'signup-new-customer'
    person = (request.query.get('personType') or [''])[0]
    if person and person.upper() != 'INDIVIDUAL':
        return rest_error(403, 'UNSUPPORTED_SIGNUP', 'Only individual accounts can be opened in the app.')
    return 200, json_string(form)


def get_form(request):
    name = request.match.group(1)
    if name not in FORMS or ('/signups/auth/' in request.path) != (name == 'signup-existing-customer'):
        return rest_error(404, 'NOT_FOUND', 'No such form.')
    form = load(FORMS[name])
    prefilled = state(request)['auth' if name == 'signup-existing-customer' else 'signup']['values']
    if prefilled:
        form['defaultValues'] = [{'id': k, 'value': v} for k, v in prefilled.items() if v is not None]
    return 200, form


def contexts(request):
    language = (request.query.get('lang') or ['en'])[0]
    keys = [k for k in (request.query.get('keys') or [''])[0].split(',') if k]
    texts = load('mobile-signups-forms-context.json')
    texts = texts.get(language) or texts['en']
    texts = {k: dict(v, **ERROR_TEXTS) if k == 'signup' else v for k, v in texts.items()}
    return 200, {language: {k: v for k, v in texts.items() if not keys or k in keys}}


def validate_form(request):
    name = request.match.group(1)
    if name not in FORMS:
        return rest_error(404, 'NOT_FOUND', 'No such form.')
    values = submitted_values(request.json)
    with LOCK:
        state(request)['auth' if name == 'signup-existing-customer' else 'signup']['values'].update(values)
    return 200, {'errors': validation_errors(name, values)}


def submit_form(request):
    name, onboarding = request.match.group(1), state(request)
    if name != 'signup-new-customer':
        return rest_error(404, 'NOT_FOUND', 'No such form.')
    values = submitted_values(request.json)
    errors = validation_errors(name, values)
    if errors:
        return 200, {'isSuccess': False, 'errors': errors}
    with LOCK:
        signup = onboarding['signup']
        signup.update({'values': values, 'completed': True, 'signupId': signup['signupId'] or 'SU-%s' % uuid.uuid4().hex[:10].upper(),
                       'token': uuid.uuid4().hex})
    # The sign-up id and token go back in headers; the app sends the token with the next sign-up calls.
    return 200, {'isSuccess': True, 'errors': []}, {'X-Signup-Id': signup['signupId'], 'X-Signup-Token': signup['token']}


def submit_auth_form(request):
    name, onboarding = request.match.group(1), state(request)
    if name != 'signup-existing-customer':
        return rest_error(404, 'NOT_FOUND', 'No such form.')
    values = submitted_values(request.json)
    errors = validation_errors(name, values)
    if errors:
        return rest_error(400, 'BAD_REQUEST', 'The form is incomplete: %s.' % ', '.join(e['id'] for e in errors))
    with LOCK:
        onboarding['auth'].update({'values': values, 'submitted': True})
        if values.get('email'):
            onboarding['email'].update({'address': values['email'], 'confirmed': False})
    return 200, ''


def submit_password(request):
    password = (request.json or {}).get('password') or ''
    signup = state(request)['signup']
    if not signup['completed']:
        return rest_error(400, 'BAD_REQUEST', 'The sign-up form is not complete.')
    if request.headers.get('X-Signup-Token') != signup.get('token'):
        return rest_error(401, 'INVALID_SIGNUP_TOKEN', 'The sign-up session has expired.')
    if len(password) < 8 or not re.search(r'[A-Za-z]', password) or not re.search(r'\d', password):
        return rest_error(400, 'BAD_REQUEST', 'The password needs at least 8 characters with letters and digits.')
    with LOCK:
        if signup['username'] is None:
            name = (signup['values'].get('firstName') or 'a')[:1] + (signup['values'].get('lastName') or 'client')
            base = re.sub(r'[^a-z]', '', unicodedata.normalize('NFD', name).lower())
            signup['username'] = '%s%04d' % (base[:12] or 'client', random.randint(0, 9999))
        signup['password'] = password
    return 200, ''


def get_username(request):
    signup = state(request)['signup']
    if not signup['completed']:
        return 200, {'username': None, 'status': 'NOT_STARTED'}
    if signup['password'] is None:
        return 200, {'username': None, 'status': 'IN_PROGRESS'}
    return 200, {'username': signup['username'], 'status': 'COMPLETED'}


def processing_status(request):
    auth = state(request)['auth']
    status = 'COMPLETED' if auth['accountCreated'] else 'SUBMITTED' if auth['submitted'] else 'NOT_STARTED'
    return 200, {'status': status}


def create_account(request):
    auth = state(request)['auth']
    if not auth['submitted']:
        return rest_error(400, 'BAD_REQUEST', 'The sign-up form is not complete.')
    with LOCK:
        auth['accountCreated'] = True
    return 200, ''


def get_email(request):
    return 200, json_string(state(request)['email']['address'])


def send_email(request):
    email = state(request)['email']
    with LOCK:
        email['confirmationsSent'] += 1
    send(request, 'email to %s' % email['address'],
         'Please confirm your e-mail address: http://%s/signups-gateway/email-confirmation/%s'
         % (request.headers.get('Host') or '127.0.0.1:8765', email['confirmationsSent']))
    return 200, ''


def confirm_email(request):
    with LOCK:
        state(request)['email']['confirmed'] = True
    return 200, 'Your e-mail address is confirmed. You can go back to the app.'


def change_email(request):
    address = ((request.json or {}).get('email') or '').strip()
    if not re.fullmatch(r'[^@\s]+@[^@\s]+\.[A-Za-z]{2,}', address):
        return rest_error(400, 'BAD_REQUEST', 'The e-mail address is not valid.')
    with LOCK:
        state(request)['email'].update({'address': address, 'confirmed': False})
    return 200, ''


def challenge(request):
    value = base64.urlsafe_b64encode(os.urandom(24)).decode()
    with LOCK:
        state(request)['challenges'].append(value)
    return 200, {'challenge': value}


# Onboarding gateway REST

def device(request):
    return request.headers.get('X-Device-Id') or 'unknown-device'


def generate_otp(request):
    way = (request.json or {}).get('deliveryWay')
    if way not in ('email', 'sms'):
        return rest_error(400, 'BAD_REQUEST', 'Unknown delivery way.')
    code = '%06d' % random.randint(0, 999999)
    with LOCK:
        state(request)['otp'][device(request)] = {'code': code, 'issued': time.time(), 'attempts': 0}
    send(request, 'sms to +41 79 000 00 00' if way == 'sms' else 'email to %s' % state(request)['email']['address'],
         'Your verification code is %s' % code)
    return 200, ''


def verify_otp(request):
    session_id = (request.form.get('sessionId') or [''])[0]
    code = (request.form.get('otp') or [''])[0]
    onboarding = state(request)
    with LOCK:
        otp = onboarding['otp'].get(device(request))
        if otp is None or not code:
            status = 'NOT_PROVIDED'
        elif time.time() - otp['issued'] > OTP_VALIDITY_S:
            status = 'EXPIRED'
        elif otp['attempts'] >= OTP_MAX_ATTEMPTS:
            status = 'EXCEEDED_ATTEMPTS'
        elif code != otp['code']:
            otp['attempts'] += 1
            status = 'INVALID'
        else:
            status = 'SUCCESS'
            del onboarding['otp'][device(request)]
            onboarding['sessions'].append(session_id)
    return 200, {'status': status}


def configuration(request):
    key = request.match.group(1)
    if key not in CONFIGURATIONS:
        return rest_error(404, 'NOT_FOUND', 'No configuration %s.' % key)
    return 200, {'value': CONFIGURATIONS[key]}


def multipart(request):
    found = re.search(r'boundary="?([^";]+)"?', request.headers.get('Content-Type') or '')
    parts = {}
    if not found:
        return parts
    for part in request.body.split(b'--' + found.group(1).encode())[1:]:
        if part.startswith(b'--'):
            break
        head, _, data = part.lstrip(b'\r\n').partition(b'\r\n\r\n')
        head = head.decode('utf-8', 'replace')
        name = re.search(r'name="([^"]*)"', head)
        filename = re.search(r'filename="([^"]*)"', head)
        kind = re.search(r'(?im)^content-type:\s*(\S+)', head)
        if name:
            parts[name.group(1)] = {'data': data[:-2] if data.endswith(b'\r\n') else data,
                                    'filename': filename.group(1) if filename else None,
                                    'type': kind.group(1) if kind else None}
    return parts


def upload_document(request):
    onboarding = state(request)
    if (request.headers.get('X-Session-Id') or '') not in onboarding['sessions']:
        return rest_error(401, 'INVALID_SESSION', 'Please confirm your identity with a verification code.')
    parts = multipart(request)
    category = parts.get('category', {}).get('data', b'').decode('utf-8', 'replace').strip()
    document = parts.get('document')
    if category not in CATEGORIES or document is None or not document['data']:
        return rest_error(400, 'BAD_REQUEST', 'A document and its category are needed.')
    if len(document['data']) > int(CONFIGURATIONS['DOC_MAX_SIZE_BYTES']):
        return rest_error(400, 'BAD_REQUEST', 'The document is too large.')
    with LOCK:
        onboarding['documents'].append({'category': category, 'fileName': document['filename'],
                                        'mimeType': document['type'], 'size': len(document['data']), 'uploadedAt': now()})
    return 200, ''


# Onboarding progress

def uploaded(onboarding):
    return {d['category'] for d in onboarding['documents']}


def action_statuses(onboarding):
    done = uploaded(onboarding)
    groups = [set(g) for g in ID_GROUPS.values()]
    if any(g <= done for g in groups):
        identification = 'COMPLETED'
    elif done & set().union(*groups) or onboarding['firstDeposit']['submitted']:
        identification = 'IN_PROGRESS'
    else:
        identification = 'NEW'
    signed = [c['status'] == 'SIGNED' for c in onboarding['contracts']]
    return {
        'IDENTIFICATION_DOCUMENTS': identification,
        'PROOF_OF_RESIDENCE': 'COMPLETED' if 'PROOF_OF_DOMICILE' in done else 'NEW',
        'SIGN_CONTRACT': 'COMPLETED' if all(signed) else 'IN_PROGRESS' if any(signed) else 'NEW',
        'FIRST_CASH_IN': 'IN_PROGRESS' if onboarding['firstDeposit']['submitted'] else 'NEW',
        'ADDITIONAL_QUESTIONS': 'COMPLETED' if onboarding['questions']['answers'] is not None else 'NEW',
    }


def onboarding_status(onboarding):
    statuses = action_statuses(onboarding)
    if any(s == 'NEW' for s in statuses.values()):
        return 'IN_PROGRESS'
    if any(c['status'] == 'NEW' for c in onboarding['clarifications']):
        return 'ACTION_REQUIRED'
    return 'PENDING_APPROVAL'


TYPENAMES = {'IDENTIFICATION_DOCUMENTS': 'IdentificationDocuments', 'PROOF_OF_RESIDENCE': 'ProofOfResidence',
             'SIGN_CONTRACT': 'Contracts', 'FIRST_CASH_IN': 'FirstCashIn', 'ADDITIONAL_QUESTIONS': 'AdditionalQuestions'}


def questions_parameters(request):
    base = 'http://%s%s' % (request.headers.get('Host') or '127.0.0.1:8765', QUESTIONS_PATH)
    return {'__typename': 'WebViewParameters', 'url': base, 'completedPath': QUESTIONS_PATH + '/completed',
            'errorPath': QUESTIONS_PATH + '/error'}


def requested_names(query):
    found = re.search(r'names:\s*\[([^\]]*)\]', query or '')
    return [n.strip() for n in found.group(1).split(',')] if found else list(TYPENAMES)


def account_onboarding(request, onboarding, query, fields):
    """accountOnboarding list with each requested action built by fields(name, status)."""
    statuses = action_statuses(onboarding)
    actions = [dict({'__typename': TYPENAMES[n]}, **fields(n, statuses[n])) for n in requested_names(query) if n in statuses]
    return [{'__typename': 'AccountOnboarding', 'onboardingActions': actions}]


def contract_view(contract):
    return {'__typename': 'Contract', 'name': contract['name'], 'translatedContractName': contract['translatedContractName'],
            'status': contract['status'],
            'document': {'__typename': 'Document', 'documentId': contract['documentId'], 'fileName': contract['fileName'],
                         'category': contract['category']}}


def requisites(onboarding):
    values = onboarding['signup']['values'] or onboarding['auth']['values']
    return {'__typename': 'PaymentRequisites', 'firstName': values.get('firstName') or 'Anna',
            'lastName': values.get('lastName') or 'Muster', 'iban': 'CH08 0483 5012 3456 7800 0',
            'bic': 'EXBKCHGGXXX',
            'translatedBankAddress': 'Example Bank SA[br]Rue de l\'Exemple 1[br]Case Postale 100[br]1000 Sampletown[br]Switzerland'}


def op_onboarding_actions(request, onboarding, variables, query):
    done = uploaded(onboarding)

    def fields(name, status):
        item = {'name': name, 'status': status}
        if name == 'IDENTIFICATION_DOCUMENTS':
            item['documentsGroups'] = [{'__typename': 'DocumentsGroup', 'name': group, 'categories': categories,
                                        'uploadedCategories': [c for c in categories if c in done]}
                                       for group, categories in ID_GROUPS.items()]
        if name == 'ADDITIONAL_QUESTIONS':
            item['additionalQuestionsWebViewParameters'] = questions_parameters(request)
        return item
    entry = account_onboarding(request, onboarding, query, fields)[0]
    entry['status'] = onboarding_status(onboarding)
    if variables.get('withClarifications'):
        entry['clarifications'] = [{'__typename': 'Clarification', 'clarificationId': c['clarificationId'],
                                    'title': c['title'], 'type': c['type'], 'status': c['status'],
                                    'body': [dict({'__typename': 'BodyElement'}, **b) for b in c['body']] if c['body'] else None}
                                   for c in onboarding['clarifications']]
    return {'accountOnboarding': [entry]}


def op_available_workflows(request, onboarding, variables, query):
    return {'accountOnboarding': [{'__typename': 'AccountOnboarding',
                                   'workflow': {'__typename': 'Workflow', 'available': ['CORRESPONDENCE']}}]}


def op_contracts(request, onboarding, variables, query):
    return {'accountOnboarding': account_onboarding(request, onboarding, query, lambda name, status: {
        'contracts': [contract_view(c) for c in onboarding['contracts']]})}


def op_document_content(request, onboarding, variables, query):
    contracts = {c['documentId']: c for c in onboarding['contracts']}
    ids = [int(i) for i in variables.get('documentId') or []]
    missing = [i for i in ids if i not in contracts]
    if missing:
        raise GraphQLError('No document %s' % missing[0], 'NOT_FOUND')
    values = onboarding['signup']['values'] or onboarding['auth']['values']
    holder = ('%s %s' % (values.get('firstName') or '', values.get('lastName') or '')).strip() or 'The applicant'
    return {'documentContent': [base64.b64encode(pdf([
        contracts[i]['translatedContractName'], '', 'Between Example Bank SA and %s.' % holder,
        'The client opens a trading account under the general terms of the bank.',
        'This document is signed electronically in the app.',
        'Status: %s' % contracts[i]['status']]).encode('latin-1', 'replace')).decode() for i in ids]}


def op_sign_contract(request, onboarding, variables, query):
    contract = next((c for c in onboarding['contracts'] if c['documentId'] == int(variables.get('id') or 0)), None)
    if contract is None:
        raise GraphQLError('No contract %s' % variables.get('id'), 'NOT_FOUND')
    if contract['status'] in ('OK', 'SIGNING_UNSUCCESSFUL'):
        with LOCK:
            contract.update({'status': 'SIGNED', 'signedAt': now()})
    status = 'COMPLETED' if contract['status'] == 'SIGNED' else 'FAILED'
    return {'signContract': {'__typename': 'MutationResult', 'status': status}}


def find_clarification(onboarding, variables):
    return next((c for c in onboarding['clarifications'] if c['clarificationId'] == variables.get('clarificationId')), None)


def op_submit_clarification(request, onboarding, variables, query):
    clarification = find_clarification(onboarding, variables)
    if clarification is not None:
        with LOCK:
            clarification['status'] = 'DONE'
    return {'completeClarification': {'__typename': 'MutationResult', 'status': 'COMPLETED' if clarification else 'FAILED'}}


def op_submit_clarification_answers(request, onboarding, variables, query):
    clarification, details = find_clarification(onboarding, variables), variables.get('details') or {}
    status = 'FAILED'
    if clarification is not None and (details.get('answer') or '').strip():
        with LOCK:
            clarification.update({'status': 'DONE', 'answer': details['answer'], 'fileNames': details.get('fileNames')})
        status = 'COMPLETED'
    return {'submitClarificationQuestion': {'__typename': 'MutationResult', 'status': status}}


def op_submit_identification(request, onboarding, variables, query):
    with LOCK:
        onboarding['firstDeposit'].update({'submitted': True, 'submittedAt': now()})
    return {'submitIdentification': {'__typename': 'MutationResult', 'status': 'COMPLETED'}}


def op_supported_countries(request, onboarding, variables, query):
    return {'accountOnboarding': account_onboarding(request, onboarding, query, lambda name, status: {
        'supportedCountries': FIRST_DEPOSIT_COUNTRIES})}


def op_payment_requisites(request, onboarding, variables, query):
    return {'accountOnboarding': account_onboarding(request, onboarding, query, lambda name, status: {
        'paymentRequisites': requisites(onboarding)})}


def op_questions_parameters(request, onboarding, variables, query):
    return {'accountOnboarding': account_onboarding(request, onboarding, query, lambda name, status: {
        'additionalQuestionsWebViewParameters': questions_parameters(request)})}


def op_dao_configuration(request, onboarding, variables, query):
    return {'accountOnboarding': [{'__typename': 'AccountOnboarding', 'signup': {'__typename': 'Signup', 'signupType': {
        '__typename': 'SignupType', 'registrationType': 'FULL', 'personType': 'INDIVIDUAL', 'productType': 'TRADING',
        'bookingCenterId': 10301, 'brandingId': 0}}}]}


OPERATIONS = {
    'GetOnboardingActions': op_onboarding_actions,
    'GetAvailableWorkflows': op_available_workflows,
    'GetContracts': op_contracts,
    'GetDocumentContent': op_document_content,
    'SignContract': op_sign_contract,
    'SubmitClarification': op_submit_clarification,
    'SubmitClarificationWithAnswers': op_submit_clarification_answers,
    'SubmitIdentification': op_submit_identification,
    'GetSupportedCountries': op_supported_countries,
    'GetPaymentRequisites': op_payment_requisites,
    'GetAdditionalQuestionsWebViewParameters': op_questions_parameters,
    'GetDAOConfiguration': op_dao_configuration,
}


class GraphQLError(Exception):
    def __init__(self, message, code):
        super().__init__(message)
        self.code = code


def graphql(request):
    body = request.json or {}
    name = body.get('operationName')
    if name not in OPERATIONS:
        return 200, {'data': None, 'errors': [{'message': 'Unknown operation %s' % name, 'extensions': {'code': 'BAD_REQUEST'}}]}
    try:
        return 200, {'data': OPERATIONS[name](request, state(request), body.get('variables') or {}, body.get('query') or '')}
    except GraphQLError as e:
        return 200, {'data': None, 'errors': [{'message': str(e), 'extensions': {'code': e.code}}]}


# Additional questions (the web page the app opens in its web view)

def questions_page(request):
    return 200, ('<!DOCTYPE html><html><head><meta charset="utf-8"><title>Additional questions</title></head><body>'
                 '<h1>Additional questions</h1><form method="get" action="%s/completed">'
                 '<p><label>Occupation <input name="occupation" required></label></p>'
                 '<p><label>Yearly income (CHF) <select name="income"><option>under 50000</option>'
                 '<option>50000 to 150000</option><option>over 150000</option></select></label></p>'
                 '<p><label>Purpose of the account <input name="purpose" required></label></p>'
                 '<p><button type="submit">Send</button></p></form></body></html>' % QUESTIONS_PATH)


def questions_completed(request):
    answers = {k: v[0] for k, v in request.query.items()}
    if not answers.get('occupation') or not answers.get('purpose'):
        return 200, '<!DOCTYPE html><html><body><p>Please answer every question.</p>' \
                    '<p><a href="%s">Back</a></p></body></html>' % QUESTIONS_PATH
    with LOCK:
        state(request)['questions'].update({'answers': answers, 'answeredAt': now()})
    return 200, '<!DOCTYPE html><html><body><p>Thank you, your answers are saved.</p></body></html>'


ROUTES = [
    ('GET', SIGNUP + r'/integrity/challenge$', challenge),
    ('GET', SIGNUP + r'/signups/contexts$', contexts),
    ('GET', SIGNUP + r'/signups/(?:auth/)?forms$', form_id),
    ('GET', SIGNUP + r'/signups/(?:auth/)?forms/([^/]+)$', get_form),
    ('POST', SIGNUP + r'/signups/(?:auth/)?forms/([^/]+)/validation$', validate_form),
    ('POST', SIGNUP + r'/signups/forms/([^/]+)$', submit_form),
    ('POST', SIGNUP + r'/signups/auth/forms/([^/]+)$', submit_auth_form),
    ('POST', SIGNUP + r'/signups/password$', submit_password),
    ('GET', SIGNUP + r'/signups/username$', get_username),
    ('GET', SIGNUP + r'/signups/auth/email$', get_email),
    ('PUT', SIGNUP + r'/signups/auth/email$', change_email),
    ('POST', SIGNUP + r'/signups/auth/email/confirmation$', send_email),
    ('GET', SIGNUP + r'/signups/auth/status$', processing_status),
    ('POST', SIGNUP + r'/signups/auth/account$', create_account),
    ('GET', r'^/signups-gateway/email-confirmation/\d+$', confirm_email),
    ('POST', DAO + r'/otp$', generate_otp),
    ('POST', DAO + r'/otp/verification$', verify_otp),
    ('GET', DAO + r'/configurations/([^/]+)$', configuration),
    ('POST', DAO + r'/documents$', upload_document),
    ('GET', DAO + r'/queries$', lambda request: (200, '')),
    ('POST', DAO + r'/queries$', graphql),
    ('GET', r'^' + QUESTIONS_PATH + r'$', questions_page),
    ('GET', r'^' + QUESTIONS_PATH + r'/completed$', questions_completed),
    ('GET', r'^/onboarding-gateway/outbox$', lambda request: (200, state(request)['outbox'])),
]
